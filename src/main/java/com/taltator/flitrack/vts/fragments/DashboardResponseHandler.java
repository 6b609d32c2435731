/*
 * Handles the reply to a dashboard count request for DashboardFragment5. Any response clears the
 * stored message and the fragment's initial-load flag. A "SUCCESS" reply copies the first data
 * row's seven counts into the fragment's fields and passes the fragment to its static
 * updateCounts; every other outcome hides the loading indicator and shows an error toast.
 * Exceptions while reading the reply are logged and shown as an "error" toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class DashboardResponseHandler implements Callback<ApiResponse> {
    final DashboardFragment5 fragment;

    DashboardResponseHandler(DashboardFragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        this.fragment.getPrefs().setMessage("");
        // Cleared before the body is checked, so an error reply also ends the fragment's
        // initial-load phase.
        this.fragment.initialLoad = false;
        Log.e("getDashboardData", "" + response.body());
        try {
            ApiResponse body = response.body();
            if (body == null) {
                this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                this.fragment.showLoading(false);
            } else if ("SUCCESS".equals(body.status)) {
                this.fragment.showLoading(false);
                // An empty list leaves the fragment's earlier counts unchanged, and updateCounts
                // redraws those.
                if (body.data.size() > 0) {
                    com.google.gson.JsonObject mainObj = body.data.get(0);
                    // A missing key makes get return null and getAsString throw; the catch below
                    // then hides the loader and toasts "error".
                    this.fragment.runningCount = mainObj.get("RUNNING").getAsString();
                    this.fragment.stopCount = mainObj.get("STOP").getAsString();
                    this.fragment.inactiveCount = mainObj.get("INACTIVE").getAsString();
                    this.fragment.idleCount = mainObj.get("IDLE").getAsString();
                    this.fragment.nodataCount = mainObj.get("NODATA").getAsString();
                    this.fragment.totalCount = mainObj.get("TOTAL").getAsString();
                    this.fragment.alertCount = mainObj.get("ALERTS").getAsString();
                }
                DashboardFragment5.updateCounts(this.fragment);
            } else {
                this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                this.fragment.showLoading(false);
            }
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            this.fragment.showToast("error");
            this.fragment.showLoading(false);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
        this.fragment.showLoading(false);
    }
}
