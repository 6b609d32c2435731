/*
 * Wires the trip dialog's buttons once it is shown: positive gets ToggleRefreshClickListener and
 * negative gets DismissDialogClickListener, each given this listener.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.DialogInterface;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {
    final LiveTracking liveTracking;

    DialogShowListener(LiveTracking tracking) {
        liveTracking = tracking;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        Button btnStartTrip = liveTracking.tripDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNoTrip = liveTracking.tripDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnStartTrip.setOnClickListener(new ToggleRefreshClickListener(this));
        btnNoTrip.setOnClickListener(new DismissDialogClickListener(this));
    }
}
