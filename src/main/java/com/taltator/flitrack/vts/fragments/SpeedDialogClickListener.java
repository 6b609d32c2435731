/*
 * Applies the settings dialog in LiveTracking. When a vehicle is being tracked, it validates and
 * stores the over-speed limit. When online, it saves the geofence and battery display choices. It
 * then hides the keyboard and closes the dialog.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

class SpeedDialogClickListener implements View.OnClickListener {
    final LiveTracking liveTracking;

    SpeedDialogClickListener(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onClick(View view) {
        if (liveTracking.trackingVehicle) {
            if (liveTracking.etOverSpeed.getText().toString().trim().equals("")) {
                liveTracking.showToast(liveTracking.activity2.getString(R.string.please_enter_valid_speed));
                // Returning keeps the dialog open so the value can be corrected.
                return;
            }
            int speed = Integer.parseInt(liveTracking.etOverSpeed.getText().toString().trim());
            // 200 itself is accepted; 201 is rejected.
            if (speed > 200) {
                liveTracking.showToast(liveTracking.activity2.getString(R.string.overspeed_must_be_smaller_than_200));
                return;
            }
            liveTracking.getPrefs().setOverSpeed(speed);
        }
        // Without a network only the visibility saves are skipped; the keyboard still hides and
        // the dialog still closes.
        if (liveTracking.isNetworkAvailable()) {
            liveTracking.saveGeofenceVisibility(liveTracking.chGeofence.isChecked());
            liveTracking.saveBatteryVisibility(liveTracking.chBatteryPercentage.isChecked(), liveTracking.chBatteryVoltage.isChecked());
        } else {
            liveTracking.showNoNetwork();
        }
        try {
            AppUtils.hideKeyboard(liveTracking.getActivity(), liveTracking.etOverSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (liveTracking.playbackDialog.isShowing()) {
            liveTracking.playbackDialog.dismiss();
        }
    }
}
