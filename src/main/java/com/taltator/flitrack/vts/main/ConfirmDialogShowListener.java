package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires the password dialog on show. Button -1 submits, and -2 hides the keyboard and closes.
 */
class ConfirmDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    ConfirmDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.confirmDialog.getButton(-1).setOnClickListener(new DialogConfirmClickListener(this));
        this.activity.confirmDialog.getButton(-2).setOnClickListener(new DialogRemoveClickListener(this));
    }
}
