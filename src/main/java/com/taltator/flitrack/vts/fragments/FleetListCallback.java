/*
 * Passes a fleet-list reply to LiveTracking, clearing the stored last request first and
 * resetPending afterwards. A failed call only shows a server-error toast and leaves resetPending
 * unchanged.
 */
package com.taltator.flitrack.vts.fragments;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class FleetListCallback implements Callback<ApiResponse> {
    final LiveTracking tracking;

    FleetListCallback(LiveTracking tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        tracking.getPrefs().setLastRequest("");
        // A non-2xx reply gives a null body, which is passed on as is.
        tracking.showFleetList(response.body());
        tracking.resetPending = false;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
    }
}
