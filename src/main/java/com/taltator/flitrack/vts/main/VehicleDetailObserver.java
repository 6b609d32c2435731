/*
 * Observer for the find-vehicle detail request. It stops the loading indicator, writes each
 * returned location into the FindMyVehicle screen's location text, and reveals the find-vehicle
 * icon; errors stop loading and are logged.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.models.TooltipItem;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class VehicleDetailObserver implements Observer {
    final FindMyVehicle vehicle;
    final String place;

    VehicleDetailObserver(FindMyVehicle vehicle, String place) {
        this.vehicle = vehicle;
        this.place = place;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;

        vehicle.setLoading(false);

        // Each item overwrites tooltipItem and the text, so only the last item stays visible. An
        // empty list changes no text, but the icon is still shown.
        for (TooltipItem item : (ArrayList<TooltipItem>) response.getData()) {
            vehicle.tooltipItem = item;
            vehicle.tvLocation.setText(new StringBuilder().append("At ").append(vehicle.tooltipItem.getLOCATION()).append(" at ").append(place).toString());
            vehicle.tvLocation.setTextColor(Color.BLUE);
        }
        vehicle.ivFindVehicle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        vehicle.setLoading(false);
        // String.valueOf turns a null message into the text "null" rather than failing.
        Log.e("FindMyVehicleDetail", String.valueOf(e.getMessage()));
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request.
     */
    @Override
    public void onSubscribe(Disposable b) {

    }

    @Override
    public void onComplete() {

    }
}
