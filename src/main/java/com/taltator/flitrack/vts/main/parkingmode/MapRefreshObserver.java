/*
 * Receives the map screen's 30-second polling ticks. It hands the subscription to
 * ParkingMapActivity so onDestroy can stop the polling, and it reloads the parking data on each
 * tick.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class MapRefreshObserver implements Observer {
    final ParkingMapActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    MapRefreshObserver(ParkingMapActivity activity) {
        this.activity = activity;
    }

    // Reloads the parking data on every tick
    @Override
    public void onNext(Object next) {
        activity.loadParkingData();
    }
}
