package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires only button -1 of the alert, which closes it.
 */
class DialogPositiveShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    DialogPositiveShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.alertDialog.getButton(-1).setOnClickListener(new AlertDialogDismissClickListener(this));
    }
}
