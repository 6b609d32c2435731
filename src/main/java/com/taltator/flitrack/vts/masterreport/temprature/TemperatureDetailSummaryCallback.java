package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.taltator.flitrack.vts.network.ApiResponse;

import java.util.ArrayList;

import c.a.b.b_2;
import c.a.g_2;

class TemperatureDetailSummaryCallback implements g_2 {

    final MasterTemperatureDetailSummaryActivity activity;

    TemperatureDetailSummaryCallback(final MasterTemperatureDetailSummaryActivity temperatureDetailSummaryActivity) {
        this.activity = temperatureDetailSummaryActivity;
    }

    @Override
    public void a(b_2 disposable) {
    }

    @Override
    public void a(Object o) {
        ApiResponse records = (ApiResponse) o;
        // Progress is hidden before the status check, so it clears on both outcomes.
        activity.showProgress(false);
        // Case-sensitive match. The data list goes to the table adapter without a null check.
        if (records.getStatus().equals("SUCCESS"))
            activity.tableAdapter.setItems((ArrayList) records.getData());
        else
            activity.showErrorMessage();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable throwable) {
        // The error path also hides progress, so the loader does not stay up after a failure.
        activity.showProgress(false);
        Log.e("error", throwable.getMessage());
        activity.showErrorMessage();
    }
}
