package com.taltator.flitrack.vts.main;

import android.util.Log;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Each timer tick requests the location of vehicleId again.
 */
class CallTimerObserver implements g_2<Long> {
    final FindMyVehicleDetail activity;
    final String vehicleId;

    CallTimerObserver(FindMyVehicleDetail activity, String vehicleId) {
        this.activity = activity;
        this.vehicleId = vehicleId;
    }

    @Override
    public void a(b_2 d) {
        // The subscription is stored on the activity, replacing any earlier one held there.
        activity.disposable = d;
    }

    @Override
    public void a(Long s) {
        Log.e("TIME", "Call : " + s);
        activity.callLocation(vehicleId);
    }

    @Override
    public void a(Throwable e) {
        Log.d("start", "listsize " + e.getMessage());
    }

    @Override
    public void a() {
        Log.e("TIME", "Call : onComplete");
    }
}
