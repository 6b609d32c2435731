/*
 * Handles the reply to the dashboard summary request. On a SUCCESS reply it copies the seven
 * status counts from the first data row into the dashboard's fields and asks the dashboard to
 * redraw. Any other outcome shows an error toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DashboardSummaryCallback implements Callback<ApiResponse> {
  final DashboardFragment4 dashboard;

  DashboardSummaryCallback(DashboardFragment4 dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public void onResponse(Call<ApiResponse> call,
      Response<ApiResponse> response) {
    // The loading flag and the pending-request marker are reset before the body is checked, so
    // they are cleared even for null or unsuccessful replies. onFailure does not reset them.
    dashboard.initialLoad = false;
    dashboard.getPrefs().setCurrentRequest("");
    Log.e("getDashboardData", "" + String.valueOf(response.body()));
    try {
      ApiResponse body = response.body();
      if ((body == null)) {
        BaseFragment fragment = dashboard;
        String string = dashboard.getHostActivity().getString(R.string.oops_something_wrong_server);
        fragment.showToast(string);
      } else {
        String status = body.status;
        String success = "SUCCESS";
        boolean isSuccess = status.equals(success);
        if (isSuccess) {
          // With an empty data list the previous counts stay in the fields and are redrawn
          // unchanged.
          if (body.data.size() > 0) {
            JsonObject item = body.data.get(0);
            // Gson returns null for an absent key, so a missing count throws here. The catch then
            // shows the generic "error" toast rather than the server error message.
            dashboard.runningCount = item.get("RUNNING").getAsString();
            dashboard.stopCount = item.get("STOP").getAsString();
            dashboard.inactiveCount = item.get("INACTIVE").getAsString();
            dashboard.idleCount = item.get("IDLE").getAsString();
            dashboard.noDataCount = item.get("NODATA").getAsString();
            dashboard.totalCount = item.get("TOTAL").getAsString();
            dashboard.alertCount = item.get("ALERTS").getAsString();
          }
          dashboard.updateDashboardViews();
        } else {
          BaseFragment fragment = dashboard;
          String message = dashboard.getHostActivity().getString(R.string.oops_something_wrong_server);
          fragment.showToast(message);
        }
      }
    } catch (Exception e) {
      Log.e("dashboard", "msg", e);
      dashboard.showToast("error");
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call,
      Throwable throwable) {
    Log.e("getDashboardData", "" + throwable.getMessage());
    Utils.showToast(dashboard, R.string.oops_something_wrong_server);
  }
}
