package com.taltator.flitrack.vts.main.parkingmode;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Receives the 30 s ticks and keeps the subscription on the activity for onDestroy. Errors are
 * ignored.
 */
class MapRefreshObserver implements g_2 {
    final ParkingMapActivity activity;

    @Override
    public void a(b_2 d) {
        activity.disposable = d;
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void a() {

    }

    MapRefreshObserver(ParkingMapActivity activity) {
        this.activity = activity;
    }

    // Reloads the parking data on every tick
    @Override
    public void a(Object next) {
        activity.loadParkingData();
    }
}
