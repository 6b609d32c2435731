/*
 * RxJava observer that calls MainActivity's refreshLiveData on each emitted tick, but only while
 * live tracking is on and the map exists. It hands its Disposable to the activity's
 * pollSubscription.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class CallTimeObserver implements Observer {

    final MainActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
        // The activity keeps this handle, so it holds what can end the subscription.
        activity.pollSubscription = d;
    }

    @Override
    public void onNext(Object onNext) {
        Long l = (Long) onNext;
        Log.e("TIME", "CALL_TIME");

        // Ticks that arrive before the map is ready or outside live tracking are dropped, not
        // queued.
        if (activity.isLiveTracking() && activity.googleMap != null) {
            activity.refreshLiveData();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. By Rx rules no further ticks follow, so no more refreshes happen
        // after an error.
        Log.e("TIME", "Call : " + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.e("TIME", "Call : onComplete");
    }

    CallTimeObserver(final MainActivity activity) {
        this.activity = activity;
    }

}
