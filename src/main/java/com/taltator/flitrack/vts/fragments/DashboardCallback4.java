package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

class DashboardCallback4 implements d_2<c_2> {
    final AmbicaDashboard dashboard;

    DashboardCallback4(AmbicaDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        // The last request is cleared first, on every response, whether it succeeded or not.
        dashboard.getPrefs().setLastRequest("");
        dashboard.firstLoad = false;
        dashboard.progressBar.setVisibility(View.INVISIBLE);
        Log.e("getDashboardData", "" + response.a());
        try {
            c_2 exiresp = response.a();
            if (exiresp != null) {
                // The comparison is exact and case-sensitive; any other status string shows the
                // server error toast.
                if (exiresp.a.equals("SUCCESS")) {

                    // Only the first row is read. An empty list keeps the previous counts but
                    // still redisplays them.
                    if (exiresp.b.size() > 0) {
                        b.e.c.z jOb = exiresp.b.get(0);
                        // Fields are assigned one by one. If a later key throws, the earlier
                        // counts are already updated and displayDashboardValues is skipped.
                        dashboard.runningCount = jOb.a("RUNNING").g();
                        dashboard.stopCount = jOb.a("STOP").g();
                        dashboard.inactiveCount = jOb.a("INACTIVE").g();
                        dashboard.idleCount = jOb.a("IDLE").g();
                        dashboard.noDataCount = jOb.a("NODATA").g();
                        dashboard.totalCount = jOb.a("TOTAL").g();
                        dashboard.alertCount = jOb.a("ALERTS").g();
                    }
                    dashboard.displayDashboardValues();
                } else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
