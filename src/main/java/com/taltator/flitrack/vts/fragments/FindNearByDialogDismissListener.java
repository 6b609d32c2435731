/*
 * Dialog button listener that only dismisses the dialog; the FindNearBy passed to the constructor
 * is not stored.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.DialogInterface;

class FindNearByDialogDismissListener implements DialogInterface.OnClickListener {
    FindNearByDialogDismissListener(FindNearBy findNearBy) {


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
