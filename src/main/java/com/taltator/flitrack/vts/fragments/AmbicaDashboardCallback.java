/*
 * Handles the reply to a dashboard request for an AmbicaDashboard. On any reply it clears the
 * stored last request, marks the first load done and hides the progress bar. On a success reply it
 * copies the seven counts from the first data object into the dashboard's string fields and asks
 * it to redraw. A failed call or a non-success reply only shows a server-error toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class AmbicaDashboardCallback implements Callback<ApiResponse> {
    final AmbicaDashboard dashboard;

    AmbicaDashboardCallback(AmbicaDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        dashboard.getPrefs().setLastRequest("");
        dashboard.firstLoad = false;
        dashboard.progressBar.setVisibility(View.INVISIBLE);
        Log.e("getDashboardData", "" + response.body());
        try {
            ApiResponse exiresp = response.body();
            // Retrofit gives a null body for non-2xx replies, so HTTP errors also end in the toast
            // below.
            if (exiresp != null) {
                if ("SUCCESS".equals(exiresp.status)) {

                    // An empty data list skips the copy, so the dashboard redraws with the counts
                    // it already held.
                    if (exiresp.data.size() > 0) {
                        com.google.gson.JsonObject jOb = exiresp.data.get(0);
                        dashboard.runningCount = jOb.get("RUNNING").getAsString();
                        dashboard.stopCount = jOb.get("STOP").getAsString();
                        dashboard.inactiveCount = jOb.get("INACTIVE").getAsString();
                        dashboard.idleCount = jOb.get("IDLE").getAsString();
                        dashboard.noDataCount = jOb.get("NODATA").getAsString();
                        dashboard.totalCount = jOb.get("TOTAL").getAsString();
                        dashboard.alertCount = jOb.get("ALERTS").getAsString();
                    }
                    dashboard.displayDashboardValues();
                } else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
