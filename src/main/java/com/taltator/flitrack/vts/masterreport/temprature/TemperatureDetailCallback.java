package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.taltator.flitrack.vts.network.ApiResponse;

import java.util.ArrayList;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Progress is hidden first, so it clears whether or not the status is SUCCESS.
 */
class TemperatureDetailCallback implements g_2 {

    final MasterTemperatureDetailActivity activity;

    TemperatureDetailCallback(final MasterTemperatureDetailActivity temperatureDetailActivity) {
        this.activity = temperatureDetailActivity;
    }

    @Override
    public void a(b_2 disposable) {
    }

    @Override
    public void a(Object o) {
        ApiResponse records = (ApiResponse) o;
        activity.showProgress(false);
        // Status must equal "SUCCESS" exactly, case included, or the error message is shown.
        if (records.getStatus().equals("SUCCESS"))
            activity.summaryItem.setItems((ArrayList) records.getData());
        else
            activity.showErrorMessage();
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Throwable throwable) {
        activity.showProgress(false);
        Log.e("error", throwable.getMessage());
        activity.showErrorMessage();
    }
}
