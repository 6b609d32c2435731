/*
 * Handles the dashboard summary call. On any response it clears the saved dashboard state and the
 * overview flag and stops the panel animation. It then copies the vehicle status counts from the
 * first data object into the dashboard's string fields and calls showData. Non-success bodies,
 * null bodies and parse failures end in toasts.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class EasySecureDashboardCallback implements Callback<ApiResponse> {

    final EasySecureDashboard dashboard;

    EasySecureDashboardCallback(EasySecureDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // These resets run even when the body is null or not SUCCESS.
        dashboard.getPrefs().setDashboardState("");
        dashboard.overview = false;
        dashboard.panelMain.clearAnimation();
        Log.e("getDashboardData", "" + response.body());

        try {
            ApiResponse data = response.body();
            if (data != null) {
                if ("SUCCESS".equals(data.status)) {
                    // With an empty data list the count fields keep their earlier values, yet
                    // showData still runs.
                    if (data.data.size() > 0) {
                        JsonObject jsonObject = data.data.get(0);
                        // Each key must be present: Gson's get returns null for a missing key, and
                        // the resulting exception is caught below and shown as an "error" toast.
                        dashboard.runningCount = jsonObject.get("RUNNING").getAsString();
                        dashboard.stopCount = jsonObject.get("STOP").getAsString();
                        dashboard.inactiveCount = jsonObject.get("INACTIVE").getAsString();
                        dashboard.idleCount = jsonObject.get("IDLE").getAsString();
                        dashboard.noDataCount = jsonObject.get("NODATA").getAsString();
                        dashboard.totalCount = jsonObject.get("TOTAL").getAsString();
                        dashboard.alertCount = jsonObject.get("ALERTS").getAsString();
                    }
                    dashboard.showData();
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
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.getString(R.string.oops_something_wrong_server));
    }
}
