package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.a.a.a.a_2;
import b.e.c.z;

import com.app.remote.api.client.ApiResponse;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Handles the dashboard data reply and copies the status counts from the first data element into
 * MarutiDashboard.
 */
class MarutiDashboardDataCallback implements d_2<ApiResponse> {
  final MarutiDashboard this$0;

  MarutiDashboardDataCallback(MarutiDashboard marutiDashboard) {
    this.this$0 = marutiDashboard;
  }

  @Override
  public void a(b_2<ApiResponse> response, E<ApiResponse> t) {
    z dataArray;
    // Pending request, first-load flag and progress are reset before the reply is checked, so they
    // are reset even for a failed status.
    this.this$0.getPrefs().setPendingRequest("");
    this.this$0.isFirstLoad = false;
    this.this$0.showProgress(false);
    Log.e("getDashboardData", "" + String.valueOf(t.a()));
    try {
      ApiResponse response2 = t.a();
      if (response2 != null) {
        if (response2.status.equals("SUCCESS")) {
          // With empty data the previous counts stay, but access$2100 still runs.
          if (response2.data.size() > 0) {
            dataArray = response2.data.get(0);
            // A failure reading any key jumps to the catch. Counts not yet read keep their old
            // values, and access$2100 is skipped.
            this.this$0.runningCount = dataArray.a("RUNNING").g();
            this.this$0.stopCount = dataArray.a("STOP").g();
            this.this$0.inactiveCount = dataArray.a("INACTIVE").g();
            this.this$0.idleCount = dataArray.a("IDLE").g();
            this.this$0.noDataCount = dataArray.a("NODATA").g();
            this.this$0.totalCount = dataArray.a("TOTAL").g();
            this.this$0.alertCount = dataArray.a("ALERTS").g();
          }
          MarutiDashboard.access$2100(this.this$0);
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
  public void a(b_2<ApiResponse> call, Throwable t) {
    // On failure the pending request preference is not cleared, unlike the response path.
    Log.e("getDashboardData", "" + t.getMessage());
    this.this$0.showProgress(false);
    a_2.a(this.this$0, R.string.oops_something_wrong_server);
  }
}
