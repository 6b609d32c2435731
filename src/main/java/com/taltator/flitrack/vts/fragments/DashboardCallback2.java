/*
 * Handles the reply to a dashboard counts request for DashboardFragment2. On any reply it clears
 * the fragment's initial-load flag and stored filter and stops the circleImage animation. On a
 * SUCCESS body it copies the per-status counts from the first data object into the fragment's
 * string fields, then asks the fragment to redraw. A missing body, a non-success status or a parse
 * error shows a toast instead. A network failure only stops the animation and shows a toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import util.Utils;
import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class DashboardCallback2 implements Callback<ApiResponse> {
  final DashboardFragment2 dashboardFragment;

  DashboardCallback2(DashboardFragment2 dashboardFragment) {
    this.dashboardFragment = dashboardFragment;
  }

  @Override
  public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
    // This is reset before the body is checked, so it stays false even when the reply is an error
    // or fails to parse.
    dashboardFragment.initialLoad = false;
    dashboardFragment.getPrefs().setFilterData("");
    dashboardFragment.circleImage.clearAnimation();
    Log.e("getDashboardData", "" + response.body());
    try {
      ApiResponse dashboard = response.body();
      if (dashboard != null) {
        if ("SUCCESS".equals(dashboard.status)) {
          // An empty data list skips the copy but still calls updateDashboardUi, which then sees
          // the counts kept from an earlier reply.
          if (dashboard.data.size() > 0) {
            com.google.gson.JsonObject cherryPickedData = dashboard.data.get(0);
            // Gson's get returns null for an absent key, so getAsString throws and control jumps
            // to the catch. Counts already assigned keep their new values, later ones keep their
            // old values, and updateDashboardUi is skipped.
            dashboardFragment.runningCount = cherryPickedData.get("RUNNING").getAsString();
            dashboardFragment.stopCount = cherryPickedData.get("STOP").getAsString();
            dashboardFragment.inactiveCount = cherryPickedData.get("INACTIVE").getAsString();
            dashboardFragment.idleCount = cherryPickedData.get("IDLE").getAsString();
            dashboardFragment.noDataCount = cherryPickedData.get("NODATA").getAsString();
            dashboardFragment.totalCount = cherryPickedData.get("TOTAL").getAsString();
            dashboardFragment.alertCount = cherryPickedData.get("ALERTS").getAsString();
          }

          dashboardFragment.updateDashboardUi();
        } else
          dashboardFragment.showToast(dashboardFragment
              .getHostActivity().getString(R.string.oops_something_wrong_server));

      } else
        dashboardFragment.showToast(dashboardFragment
            .getHostActivity().getString(R.string.oops_something_wrong_server));
    } catch (Exception e) {
      Log.e("dashboard", "msg", e);
      dashboardFragment.showToast("error");
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable throwable) {
    dashboardFragment.circleImage.clearAnimation();
    // Unlike onResponse, this path leaves the initial-load flag and the stored filter unchanged.
    Log.e("getDashboardData", "" + throwable.getMessage());
    Utils.showToast(dashboardFragment, R.string.oops_something_wrong_server);
  }
}
