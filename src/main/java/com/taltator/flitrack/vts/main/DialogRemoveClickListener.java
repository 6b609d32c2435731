/*
 * Cancels the confirm dialog. It hides the soft keyboard from the old-password field first, then
 * dismisses the dialog through the activity the show listener holds.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;

class DialogRemoveClickListener implements View.OnClickListener {
    final ConfirmDialogShowListener owner;

    DialogRemoveClickListener(ConfirmDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A failure while hiding the keyboard is only printed, so the dismiss below still runs.
        try {
            AppUtils.hideKeyboard(this.owner.activity.context, this.owner.activity.oldPasswordInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.activity.confirmDialog.dismiss();
    }
}
