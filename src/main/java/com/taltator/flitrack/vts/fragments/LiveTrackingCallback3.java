package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

import java.util.Date;

/**
 * Handles the reply to a request made from the trip dialog.
 */
class LiveTrackingCallback3 implements d_2<c_2> {
    final LiveTracking liveTracking;

    LiveTrackingCallback3(LiveTracking tracking) {
        liveTracking = tracking;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        try {
            c_2 apiResponse = response.a();
            if (apiResponse != null) {
                liveTracking.showLoading(false);
                // On "SUCCESS" the description is emptied, the trip time is reset to now, and the
                // dialog closes. Any other status leaves the dialog open.
                if (apiResponse.a.equals("SUCCESS")) {
                    liveTracking.etTripDescription.setText("");
                    liveTracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                    liveTracking.showToast(liveTracking.a(R.string.success));
                    AppUtils.hideKeyboard(liveTracking.f(), liveTracking.etTripDescription);
                    liveTracking.tripDialog.dismiss();
                } else {
                    liveTracking.showToast(liveTracking.a(R.string.try_again));
                }
            }
        } catch (Exception e) {
            liveTracking.showLoading(false);
            liveTracking.showToast("error");
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        // Failed calls also hide loading, so a failed call does not leave the indicator on.
        liveTracking.showLoading(false);
        liveTracking.showToast(liveTracking.a(R.string.oops_something_wrong_server_internet));
    }
}
