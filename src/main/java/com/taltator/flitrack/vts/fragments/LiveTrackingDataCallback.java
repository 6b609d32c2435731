package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

import java.util.Date;

/**
 * Reads the record that sets the date and formats for the add-trip dialog.
 */
class LiveTrackingDataCallback implements d_2<c_2> {

    final LiveTracking tracking;

    LiveTrackingDataCallback(LiveTracking liveHolder) {
        tracking = liveHolder;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        try {
            c_2 listResponse = response.a();
            // A null body skips every branch, so loading is not turned off here.
            if (listResponse != null) {
                tracking.showLoading(false);
                if (listResponse.a.equals("SUCCESS")) {
                    if (listResponse.b.size() > 0) {
                        // Only the first record is read; any further records are ignored.
                        b.e.c.z data = listResponse.b.get(0);
                        tracking.tripPrefix = data.a("DATETIME").g();
                        tracking.tripDescriptionText = data.a("INFORMATION").g();
                        tracking.dateFormatPattern =data.a("DATEFORMAT").g();
                        tracking.setTimeFormat(data.a("TIMEFORMAT").g());
                        // An empty or "--" timestamp falls back to now. Any other value must parse
                        // as epoch milliseconds, or the catch below shows "error".
                        if (tracking.tripPrefix.equalsIgnoreCase("")
                                || tracking.tripPrefix.equalsIgnoreCase("--")){
                            tracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                        } else {
                            tracking.tripCalendar.setTime(new Date(Long.valueOf(tracking.tripPrefix)));
                        }
                    }else {
                        // With no records the dialog still opens, dated now.
                        tracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                    }
                    tracking.showAddTripDialog();
                } else {
                    tracking.showToast(tracking.a(R.string.try_again));
                }
            }
        } catch (Exception e) {
            tracking.showLoading(false);
            tracking.showToast("error");
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        tracking.showLoading(false);
        tracking.showToast(tracking.a(R.string.oops_something_wrong_server_internet));
    }
}
