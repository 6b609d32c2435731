package com.taltator.flitrack.vts.main.parkingmode;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Receives the 30 s ticks and keeps the subscription on the service for onDestroy. Errors are
 * ignored.
 */
class ViolationCheckObserver implements g_2 {
    final ParkingService service;

    @Override
    public void a(b_2 d) {
        service.disposable = d;
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void a() {

    }

    ViolationCheckObserver(ParkingService service) {
        this.service = service;
    }

    // Checks for parking violations on every tick
    @Override
    public void a(Object next) {
        service.checkParkingViolations();
    }
}
