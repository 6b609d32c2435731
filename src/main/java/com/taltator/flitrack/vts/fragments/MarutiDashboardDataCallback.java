package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import util.Utils;
import com.google.gson.JsonObject;

import app.core.network.api.model.ApiResponse;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the dashboard data reply and copies the status counts from the first data element into
 * MarutiDashboard.
 */
class MarutiDashboardDataCallback implements Callback<ApiResponse> {
  final MarutiDashboard this$0;

  MarutiDashboardDataCallback(MarutiDashboard marutiDashboard) {
    this.this$0 = marutiDashboard;
  }

  @Override
  public void onResponse(Call<ApiResponse> response, Response<ApiResponse> t) {
    JsonObject dataArray;
    // Pending request, first-load flag and progress are reset before the reply is checked, so they
    // are reset even for a failed status.
    this.this$0.getPrefs().setPendingRequest("");
    this.this$0.isFirstLoad = false;
    this.this$0.showProgress(false);
    Log.e("getDashboardData", "" + String.valueOf(t.body()));
    try {
      ApiResponse response2 = t.body();
      if (response2 != null) {
        if ("SUCCESS".equals(response2.status)) {
          // With empty data the previous counts stay, but access$2100 still runs.
          if (response2.data.size() > 0) {
            dataArray = response2.data.get(0);
            // A failure reading any key jumps to the catch. Counts not yet read keep their old
            // values, and access$2100 is skipped.
            this.this$0.runningCount = dataArray.get("RUNNING").getAsString();
            this.this$0.stopCount = dataArray.get("STOP").getAsString();
            this.this$0.inactiveCount = dataArray.get("INACTIVE").getAsString();
            this.this$0.idleCount = dataArray.get("IDLE").getAsString();
            this.this$0.noDataCount = dataArray.get("NODATA").getAsString();
            this.this$0.totalCount = dataArray.get("TOTAL").getAsString();
            this.this$0.alertCount = dataArray.get("ALERTS").getAsString();
          }
          this.this$0.updateCountViews();
        } else {
          this.this$0.showToast(this.this$0.getHostActivity().getString(R.string.oops_something_wrong_server));
        }
      } else {
        this.this$0.showToast(this.this$0.getHostActivity().getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable t) {
    // On failure the pending request preference is not cleared, unlike the response path.
    Log.e("getDashboardData", "" + t.getMessage());
    this.this$0.showProgress(false);
    Utils.showToast(this.this$0, R.string.oops_something_wrong_server);
  }
}
