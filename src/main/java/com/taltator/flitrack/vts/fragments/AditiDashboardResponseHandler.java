/*
 * Handles the reply to a dashboard count request. It clears the screen's first-open flag and
 * stored message, hides the progress bar, copies the first data row's seven counts into the
 * screen's string fields and writes them into the seven count views. A missing body or a status
 * other than "SUCCESS" shows the server-error toast instead. A transport failure only logs the
 * message and shows the same toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class AditiDashboardResponseHandler implements Callback<ApiResponse> {
    final AditiDashboard dashboard;

    AditiDashboardResponseHandler(AditiDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        // These three steps run for every reply, whether or not the body turns out to be usable.
        this.dashboard.firstOpen = false;
        this.dashboard.getPrefs().setMessage("");
        this.dashboard.progressBar.setVisibility(View.INVISIBLE);
        Log.e("getDashboardData", "" + response.body());
        try {
            ApiResponse body = response.body();
            if (body == null) {
                this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            } else if ("SUCCESS".equals(body.status)) {
                if (body.data.size() > 0) {
                    // Only the first row is read. When the list is empty, the fields keep their
                    // earlier values and the block below shows those again.
                    com.google.gson.JsonObject mainObj = body.data.get(0);
                    // The field names do not match the keys they receive: totalCount holds
                    // RUNNING, runningCount holds STOP, and so on down to noDataCount holding
                    // TOTAL. A missing key makes get return null and getAsString throw, and the
                    // catch below only prints that exception.
                    this.dashboard.totalCount = mainObj.get("RUNNING").getAsString();
                    this.dashboard.runningCount = mainObj.get("STOP").getAsString();
                    this.dashboard.stopCount = mainObj.get("INACTIVE").getAsString();
                    this.dashboard.inactiveCount = mainObj.get("IDLE").getAsString();
                    this.dashboard.idleCount = mainObj.get("NODATA").getAsString();
                    this.dashboard.noDataCount = mainObj.get("TOTAL").getAsString();
                    this.dashboard.alertCount = mainObj.get("ALERTS").getAsString();
                }
                // Each view is paired with the field that holds its own key, so totalView shows
                // TOTAL through noDataCount and runningView shows RUNNING through totalCount.
                // Changing either block without the other moves the numbers onto the wrong views.
                this.dashboard.totalView.setText(this.dashboard.noDataCount);
                this.dashboard.runningView.setText(this.dashboard.totalCount);
                this.dashboard.stopView.setText(this.dashboard.runningCount);
                this.dashboard.idleView.setText(this.dashboard.inactiveCount);
                this.dashboard.inactiveView.setText(this.dashboard.stopCount);
                this.dashboard.noDataView.setText(this.dashboard.idleCount);
                this.dashboard.alertView.setText(this.dashboard.alertCount);
            } else {
                this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
