/*
 * Retrofit callback for a MarutiDashboard's count request. Any HTTP response clears the
 * pending-request marker, ends the first-load state and hides progress. A SUCCESS reply then
 * copies the status counts from the first data object into the fragment's string fields and
 * refreshes its count views. A missing body or any other status shows a server-error toast. A
 * transport failure hides progress and shows the same message.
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

class MarutiDashboardDataCallback implements Callback<ApiResponse> {
  final MarutiDashboard marutiDashboard;

  MarutiDashboardDataCallback(MarutiDashboard marutiDashboard) {
    this.marutiDashboard = marutiDashboard;
  }

  @Override
  public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    JsonObject dataArray;
    // These steps run before the body is examined, so error replies also end the loading state.
    marutiDashboard.getPrefs().setPendingRequest("");
    marutiDashboard.isFirstLoad = false;
    marutiDashboard.showProgress(false);
    Log.e("getDashboardData", "" + String.valueOf(response.body()));
    try {
      ApiResponse body = response.body();
      if (body != null) {
        // The constant is compared first, so a null status leads to the error toast rather than an
        // exception.
        if ("SUCCESS".equals(body.status)) {
          // With empty data the previous counts stay, but updateCountViews still runs.
          if (body.data.size() > 0) {
            dataArray = body.data.get(0);
            // A failure reading any key jumps to the catch. Counts not yet read keep their old
            // values, and updateCountViews is skipped.
            marutiDashboard.runningCount = dataArray.get("RUNNING").getAsString();
            marutiDashboard.stopCount = dataArray.get("STOP").getAsString();
            marutiDashboard.inactiveCount = dataArray.get("INACTIVE").getAsString();
            marutiDashboard.idleCount = dataArray.get("IDLE").getAsString();
            marutiDashboard.noDataCount = dataArray.get("NODATA").getAsString();
            marutiDashboard.totalCount = dataArray.get("TOTAL").getAsString();
            marutiDashboard.alertCount = dataArray.get("ALERTS").getAsString();
          }
          marutiDashboard.updateCountViews();
        } else {
          marutiDashboard.showToast(marutiDashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
        }
      } else {
        marutiDashboard.showToast(marutiDashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable t) {
    // Unlike onResponse, this path leaves the pending-request marker and isFirstLoad unchanged.
    Log.e("getDashboardData", "" + t.getMessage());
    marutiDashboard.showProgress(false);
    Utils.showToast(marutiDashboard, R.string.oops_something_wrong_server);
  }
}
