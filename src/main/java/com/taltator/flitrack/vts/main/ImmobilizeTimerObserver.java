/*
 * Repeats status refreshes on the immobilize screen. Each value from the timer stream calls
 * refreshStatus, and the subscription handle is kept on the activity so the repetition can be
 * disposed there. Errors and completion are only logged.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class ImmobilizeTimerObserver implements Observer<Long> {
    final ImmobilizeActivity activity;

    ImmobilizeTimerObserver(ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Long s) {
        Log.e("TIME", "Call : " + s);
        // The tick value is only logged; it has no effect on the refresh.
        activity.refreshStatus();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("TIME", "Call : " + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.e("TIME", "Call : onComplete");
    }
}
