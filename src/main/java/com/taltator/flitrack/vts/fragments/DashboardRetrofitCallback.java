/*
 * Handles the Retrofit answer to the dashboard request for DashboardFragment. Any response clears
 * the saved search text, sets firstLoad to false and hides loading. A SUCCESS body then has its
 * first data object copied into the fragment's count strings before setValues runs. Null bodies,
 * non-success statuses, exceptions and transport failures each end in a toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import util.Utils;
import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class DashboardRetrofitCallback implements Callback<ApiResponse> {

    final DashboardFragment fragment;

    DashboardRetrofitCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        fragment.getPrefs().setSearchText("");
        fragment.firstLoad = false;
        Log.e("getDashboardData", "" + String.valueOf(response.body()));
        fragment.showLoading(false);
        try {
            if (response.body() != null) {
                if ("SUCCESS".equals(response.body().status)) {

                    // With an empty data list the counts keep their old values but are still
                    // redrawn by setValues.
                    if (response.body().data.size() > 0) {
                        JsonObject jObj = response.body().data.get(0);
                        // Counts are kept as strings; TOTAL is not read here, so totalCount keeps
                        // whatever value it already had.
                        fragment.runningCount = jObj.get("RUNNING").getAsString();
                        fragment.stopCount = jObj.get("STOP").getAsString();
                        fragment.inactiveCount = jObj.get("INACTIVE").getAsString();
                        fragment.idleCount = jObj.get("IDLE").getAsString();
                        fragment.noDataCount = jObj.get("NODATA").getAsString();
                        fragment.alertCount = jObj.get("ALERTS").getAsString();
                    }

                    fragment.setValues();

                } else {
                    fragment.showLoading(false);
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            fragment.showLoading(false);
            Log.e("dashboard", "msg", e);
            fragment.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Unlike onResponse, a failure leaves firstLoad and the search text untouched.
        fragment.showLoading(false);
        Log.e("getDashboardData", "" + t.getMessage());
        Utils.showToast(fragment, R.string.oops_something_wrong_server);
    }
}
