/*
 * Handles the reply to a live-tracking request for the LiveTracking fragment. It hides the loading
 * state, then fits the map to the vehicles when the reply is SUCCESS with at least one row.
 * Otherwise it shows a no-data or server-error toast. Exceptions thrown during handling are only
 * printed.
 */
package com.taltator.flitrack.vts.fragments;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class LiveTrackingFilterCallback implements Callback<ApiResponse> {
  final LiveTracking tracking;

  LiveTrackingFilterCallback(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
    try {
      tracking.showLoading(false);
      ApiResponse liveBean = response.body();
      if (liveBean != null) {
        if ("SUCCESS".equals(liveBean.status)) {
          if (liveBean.data.size() != 0) {
            // The static helper takes the fragment itself; the reply rows are not passed to it
            // here.
            LiveTracking.fitMapToVehicles(tracking);
          } else
            tracking.showToast(tracking.activity2
                    .getString(R.string.nodata_available));
        } else
          tracking.showToast(tracking.activity2
                  .getString(R.string.oops_something_wrong_server));
      } else
        tracking.showToast(tracking.activity2
                .getString(R.string.oops_something_wrong_server));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable throwable) {
    // On a network failure the loading state is not turned off, unlike in onResponse.
    tracking.showToast(tracking
            .activity2.getString(R.string.oops_something_wrong_server));
  }
}
