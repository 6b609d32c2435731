package com.taltator.flitrack.vts.main;

import android.util.Log;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Each timer tick refreshes the immobilize status. The subscription is stored on the activity, and
 * errors and completion are only logged.
 */
class ImmobilizeTimerObserver implements g_2<Long> {
    final ImmobilizeActivity activity;

    ImmobilizeTimerObserver(ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 d) {
        activity.disposable = d;
    }

    @Override
    public void a(Long s) {
        Log.e("TIME", "Call : " + s);
        activity.refreshStatus();
    }

    @Override
    public void a(Throwable e) {
        Log.e("TIME", "Call : " + e.getMessage());
    }

    @Override
    public void a() {
        Log.e("TIME", "Call : onComplete");
    }
}
