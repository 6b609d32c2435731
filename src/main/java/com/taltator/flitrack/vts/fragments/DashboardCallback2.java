package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.a.a.a.a_2;
import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

class DashboardCallback2 implements d_2<c_2> {
  final DashboardFragment2 dashboardFragment;

  DashboardCallback2(DashboardFragment2 dashboardFragment) {
    this.dashboardFragment = dashboardFragment;
  }

  @Override
  public void a(b_2<c_2> call, g.E<c_2> response) {
    // Every response, even a failed one, clears initialLoad, resets filter data and stops the
    // circle animation.
    dashboardFragment.initialLoad = false;
    dashboardFragment.getPrefs().setFilterData("");
    dashboardFragment.circleImage.clearAnimation();
    Log.e("getDashboardData", "" + response.a());
    try {
      c_2 dashboard = response.a();
      if (dashboard != null) {
        if (dashboard.a.equals("SUCCESS")) {
          // Counts are read only from the first element; an empty list keeps the previous counts
          // but still refreshes the UI.
          if (dashboard.b.size() > 0) {
            b.e.c.z cherryPickedData = dashboard.b.get(0);
            // An exception while reading counts goes to the catch below, and counts assigned
            // before it stay set.
            dashboardFragment.runningCount = cherryPickedData.a("RUNNING").g();
            dashboardFragment.stopCount = cherryPickedData.a("STOP").g();
            dashboardFragment.inactiveCount = cherryPickedData.a("INACTIVE").g();
            dashboardFragment.idleCount = cherryPickedData.a("IDLE").g();
            dashboardFragment.noDataCount = cherryPickedData.a("NODATA").g();
            dashboardFragment.totalCount = cherryPickedData.a("TOTAL").g();
            dashboardFragment.alertCount = cherryPickedData.a("ALERTS").g();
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
  public void a(b_2<c_2> call, Throwable throwable) {
    // The transport-failure path stops the animation but leaves initialLoad and the filter data
    // unchanged.
    dashboardFragment.circleImage.clearAnimation();
    Log.e("getDashboardData", "" + throwable.getMessage());
    a_2.a(dashboardFragment, R.string.oops_something_wrong_server);
  }
}
