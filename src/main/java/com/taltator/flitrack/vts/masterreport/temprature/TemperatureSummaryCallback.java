package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.taltator.flitrack.vts.network.ApiResponse;

import java.util.ArrayList;

import c.a.b.b_2;
import c.a.g_2;

class TemperatureSummaryCallback implements g_2 {

    final MasterTemperatureSummary summary;

    TemperatureSummaryCallback(final MasterTemperatureSummary summary) {
        this.summary = summary;
    }

    @Override
    public void a(b_2 disposable) {
        // Unlike the detail callbacks, this one keeps the received handle on the summary screen.
        summary.disposable = disposable;
    }

    @Override
    public void a(Object o) {
        ApiResponse records = (ApiResponse) o;
        summary.showLoader(false);
        if (records.getStatus().equals("SUCCESS")) {
            // A SUCCESS with null data leaves the table unchanged and shows no empty view.
            if (records.getData() != null)
                summary.tableAdapter.setItems((ArrayList) records.getData());
        } else
            summary.showNoDataView();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable throwable) {
        summary.showLoader(false);
        Log.e("error", throwable.getMessage());
        summary.showNoDataView();
    }
}
