package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import b.a.a.a.a_2;
import b.h.a.a.c.b_2;

import c.a.g_2;

import com.taltator.flitrack.vts.models.TooltipItem;

import java.util.ArrayList;

class VehicleDetailObserver implements g_2 {
    final FindMyVehicle vehicle;
    final String place;

    VehicleDetailObserver(FindMyVehicle vehicle, String place) {
        this.vehicle = vehicle;
        this.place = place;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void a(Object o) {
        b_2 response = (b_2) o;

        vehicle.setLoading(false);

        for (TooltipItem item : (ArrayList<TooltipItem>) response.a()) {
            vehicle.tooltipItem = item;
            vehicle.tvLocation.setText(a_2.a("At ").append(vehicle.tooltipItem.getLOCATION()).append(" at ").append(place).toString());
            vehicle.tvLocation.setTextColor(Color.BLUE);
        }
        vehicle.ivFindVehicle.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Throwable e) {
        vehicle.setLoading(false);
        Log.e("FindMyVehicleDetail", e.getMessage());
    }

    @Override
    public void a(c.a.b.b_2 b) {

    }

    @Override
    public void a() {

    }
}
