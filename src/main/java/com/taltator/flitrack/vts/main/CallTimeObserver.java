package com.taltator.flitrack.vts.main;

import android.util.Log;

import c.a.b.b_2;
import c.a.g_2;

class CallTimeObserver implements g_2 {

    final MainActivity activity;

    @Override
    public void a(b_2 d) {
        // The subscription is kept on the activity so the polling can be stopped from there.
        activity.pollSubscription = d;
    }

    @Override
    public void a(Object onNext) {
        Long l = (Long) onNext;
        Log.e("TIME", "CALL_TIME");

        // A tick refreshes only in live tracking with a map ready; other ticks do nothing.
        if (activity.isLiveTracking() && activity.googleMap != null) {
            activity.refreshLiveData();
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("TIME", "Call : " + e.getMessage());
    }

    @Override
    public void a() {
        Log.e("TIME", "Call : onComplete");
    }

    CallTimeObserver(final MainActivity activity) {
        this.activity = activity;
    }

}
