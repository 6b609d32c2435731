package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

class LiveTrackingCallback5 implements d_2<c_2> {
    final LiveTracking tracking;

    LiveTrackingCallback5(LiveTracking tracking) {
        this.tracking = tracking;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        // The last request is cleared before the list is shown, on every response.
        tracking.getPrefs().setLastRequest("");
        tracking.showFleetList(response.a());
        // Cleared only after showFleetList returns; if that throws, resetPending stays true.
        tracking.resetPending = false;
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
    }
}
