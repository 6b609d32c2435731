package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

/**
 * Wires the port dialog's buttons on show. Button -1 saves through PortSaveClickListener, and -2
 * only closes.
 */
class PortDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    PortDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.portDialog.getButton(-1).setOnClickListener(new PortSaveClickListener(this));
        this.activity.portDialog.getButton(-2).setOnClickListener(new PortDialogDismissClickListener(this));
    }
}
