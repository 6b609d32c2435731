/*
 * Handles the dashboard summary call for the pie-chart dashboard. It first clears the saved state,
 * the reopen flag and the loading indicator. A SUCCESS body then has its first data object read as
 * integer counts. Those counts fill the status text views and, as percentages of the total from
 * getPercentage, a five-slice pie that is passed to showData with the total. Other bodies, nulls
 * and parse failures end in toasts.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

class EyeslineDashboardCallback implements Callback<ApiResponse> {

    final EyeslineDashboard dashboard;

    EyeslineDashboardCallback(EyeslineDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // These resets happen before the body is inspected, so they apply to every response.
        dashboard.getPrefs().setDashboardState("");
        dashboard.openOnResume = false;
        dashboard.showLoading(false);
        try {
            ApiResponse data = response.body();
            if (data != null) {
                if ("SUCCESS".equals(data.status)) {
                    // The counts default to zero, so an empty data list still renders the view,
                    // with all zeros.
                    int totalRunning = 0;
                    int totalStop = 0;
                    int totalIdle = 0;
                    int totalInactive = 0;
                    int totalNoData = 0;
                    int total = 0;
                    int alerts = 0;
                    if (data.data.size() > 0) {
                        JsonObject jsonObject = data.data.get(0);

                        // Each key must exist and hold a number; otherwise getAsInt, or a call on
                        // the null that get returns, throws and control ends in the catch below.
                        totalRunning = jsonObject.get("RUNNING").getAsInt();
                        totalStop = jsonObject.get("STOP").getAsInt();
                        totalIdle = jsonObject.get("IDLE").getAsInt();
                        totalInactive = jsonObject.get("INACTIVE").getAsInt();
                        totalNoData = jsonObject.get("NODATA").getAsInt();
                        total = jsonObject.get("TOTAL").getAsInt();
                        alerts = jsonObject.get("ALERTS").getAsInt();
                    }

                    // totalCount is stored on the dashboard, unlike the other counts, which go
                    // only to the views.
                    dashboard.totalCount = total;
                    dashboard.tvRunning.setText(String.valueOf(totalRunning));
                    dashboard.tvStop.setText(String.valueOf(totalStop));
                    dashboard.tvIdle.setText(String.valueOf(totalIdle));
                    dashboard.tvInactive.setText(String.valueOf(totalInactive));
                    dashboard.tvNoData.setText(String.valueOf(totalNoData));
                    dashboard.tvAlert.setText(String.valueOf(alerts));

                    // The slice order is running, stop, idle, inactive, no data, each tagged with
                    // 1 to 5 as its entry data; alerts get a text view but no slice.
                    ArrayList<PieEntry> pieEntries = new ArrayList<>();
                    pieEntries.add(new PieEntry(dashboard.getPercentage(totalRunning, total), 1));
                    pieEntries.add(new PieEntry(dashboard.getPercentage(totalStop, total), 2));
                    pieEntries.add(new PieEntry(dashboard.getPercentage(totalIdle, total), 3));
                    pieEntries.add(new PieEntry(dashboard.getPercentage(totalInactive, total), 4));
                    pieEntries.add(new PieEntry(dashboard.getPercentage(totalNoData, total), 5));

                    dashboard.showData(pieEntries, total);
                }
                else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            dashboard.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Loading is hidden here too, since onResponse is not called on a transport failure.
        dashboard.showLoading(false);
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.getString(R.string.oops_something_wrong_server));
    }
}
