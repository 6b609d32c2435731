package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

class DashboardCallback3 implements d_2<c_2> {

    final EasySecureDashboard dashboard;

    DashboardCallback3(EasySecureDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        // The dashboard state and overview flag are reset on every HTTP response, before the body
        // is checked.
        dashboard.getPrefs().setDashboardState("");
        dashboard.overview = false;
        dashboard.panelMain.clearAnimation();
        Log.e("getDashboardData", "" + response.a());

        try {
            c_2 data = response.a();
            if (data != null) {
                if (data.a.equals("SUCCESS")) {
                    // With an empty list, the previous counts are kept and showData still runs.
                    if (data.b.size() > 0) {
                        z jsonObject = data.b.get(0);
                        // The counts are kept as strings, exactly as returned by g().
                        dashboard.runningCount = jsonObject.a("RUNNING").g();
                        dashboard.stopCount = jsonObject.a("STOP").g();
                        dashboard.inactiveCount = jsonObject.a("INACTIVE").g();
                        dashboard.idleCount = jsonObject.a("IDLE").g();
                        dashboard.noDataCount = jsonObject.a("NODATA").g();
                        dashboard.totalCount = jsonObject.a("TOTAL").g();
                        dashboard.alertCount = jsonObject.a("ALERTS").g();
                    }
                    dashboard.showData();
                }
                else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            dashboard.showToast("error");
        }
    }

    /**
     * On a transport failure, only a toast is shown, and the state flags keep their previous
     * values.
     */
    @Override
    public void a(b_2<c_2> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.a(R.string.oops_something_wrong_server));
    }
}
