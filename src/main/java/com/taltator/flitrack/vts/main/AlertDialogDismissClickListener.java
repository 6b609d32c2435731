/*
 * Closes the settings activity's alert dialog from its positive button, reaching the activity
 * through the show listener that installed it.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class AlertDialogDismissClickListener implements View.OnClickListener {
    final DialogPositiveShowListener owner;

    AlertDialogDismissClickListener(DialogPositiveShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.alertDialog.dismiss();
    }
}
