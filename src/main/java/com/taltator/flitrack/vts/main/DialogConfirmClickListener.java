/*
 * Handles the confirm dialog's positive button by calling the activity's submitPasswordChange. The
 * listener replaces the button's default handler, so the dialog does not close by itself.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final ConfirmDialogShowListener owner;

    DialogConfirmClickListener(ConfirmDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.submitPasswordChange();
    }
}
