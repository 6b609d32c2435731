/*
 * Closes the port dialog from its negative button. This is needed because the replaced button
 * handler no longer dismisses the dialog.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class PortDialogDismissClickListener implements View.OnClickListener {
    final PortDialogShowListener owner;

    PortDialogDismissClickListener(PortDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.portDialog.dismiss();
    }
}
