/*
 * Sends the port chosen in the port dialog to the server as the port_info mobile setting. When
 * offline, the click is ignored without a message and the dialog stays open.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;
import android.view.View;

class PortSaveClickListener implements View.OnClickListener {
    final PortDialogShowListener owner;

    PortSaveClickListener(PortDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.e("CHECKDE_ITEM", this.owner.activity.portSettingAdapter.getSelectedValue());
        if (this.owner.activity.isInternetAvailable()) {
            this.owner.activity.updateMobileSetting("port_info", this.owner.activity.portSettingAdapter.getSelectedValue(), "0");
        }
    }
}
