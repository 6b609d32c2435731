package com.taltator.flitrack.vts.main;

import android.util.Log;

import b.h.a.a.c.b_2;

import c.a.g_2;

import java.util.ArrayList;

class VehicleListObserver implements g_2 {
    final FindMyVehicle vehicle;

    @Override
    public void a(Object o) {
        b_2 response = (b_2) o;
        vehicle.setVehicleList((ArrayList) response.a());
    }

    @Override
    public void a(Throwable e) {
        vehicle.setLoading(false);
        vehicle.showNoData();
        Log.e("error", e.getMessage());
    }

    @Override
    public void a(c.a.b.b_2 b) {

    }

    @Override
    public void a() {

    }

    VehicleListObserver(FindMyVehicle vehicle) {
        this.vehicle = vehicle;
    }
}
