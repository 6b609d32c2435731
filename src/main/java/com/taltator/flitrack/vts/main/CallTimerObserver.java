/*
 * Drives repeated location requests on the vehicle detail screen. Each tick from the timer stream
 * calls callLocation for the vehicle id fixed at construction, and the subscription handle is
 * stored on the activity. Errors and completion are only logged.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class CallTimerObserver implements Observer<Long> {
    final FindMyVehicleDetail activity;
    final String vehicleId;

    CallTimerObserver(FindMyVehicleDetail activity, String vehicleId) {
        this.activity = activity;
        this.vehicleId = vehicleId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The activity needs this Disposable to stop the repeating calls; if it is not stored, the
        // ticks keep calling callLocation.
        activity.disposable = d;
    }

    @Override
    public void onNext(Long s) {
        Log.e("TIME", "Call : " + s);
        activity.callLocation(vehicleId);
    }

    @Override
    public void onError(Throwable e) {
        Log.d("start", "listsize " + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.e("TIME", "Call : onComplete");
    }
}
