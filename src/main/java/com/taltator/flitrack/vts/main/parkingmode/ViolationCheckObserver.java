/*
 * Receives ParkingService's polling ticks and stores the subscription in the service so onDestroy
 * can dispose it. It runs a violation check on each tick and ignores errors and completion.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class ViolationCheckObserver implements Observer {
    final ParkingService service;

    @Override
    public void onSubscribe(Disposable d) {
        service.disposable = d;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    ViolationCheckObserver(ParkingService service) {
        this.service = service;
    }

    // Checks for parking violations on every tick
    @Override
    public void onNext(Object next) {
        service.checkParkingViolations();
    }
}
