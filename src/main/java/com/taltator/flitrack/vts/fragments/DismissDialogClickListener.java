/*
 * Closes LiveTracking's trip dialog, first hiding the soft keyboard tied to the trip-description
 * field.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;

class DismissDialogClickListener implements View.OnClickListener{
    final DialogShowListener host;

    DismissDialogClickListener(DialogShowListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(host.liveTracking.getActivity(), host.liveTracking.etTripDescription);
        host.liveTracking.tripDialog.dismiss();
    }
}
