package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires the port dialog's buttons on show. The positive button saves through PortSaveClickListener, and
 * the negative one only closes.
 */
class PortDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    PortDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.portDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PortSaveClickListener(this));
        this.activity.portDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new PortDialogDismissClickListener(this));
    }
}
