package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires only the positive button of the alert, which closes it.
 */
class DialogPositiveShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    DialogPositiveShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AlertDialogDismissClickListener(this));
    }
}
