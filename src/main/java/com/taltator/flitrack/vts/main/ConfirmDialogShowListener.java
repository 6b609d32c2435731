package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires the password dialog on show. The positive button submits, and the negative one hides the keyboard and closes.
 */
class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    ConfirmDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogConfirmClickListener(this));
        this.activity.confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogRemoveClickListener(this));
    }
}
