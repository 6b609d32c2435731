package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import b.a.a.a.a_2;
import b.e.c.z;
import b.h.a.a.c.c_2;

import c.a.g_2;

import com.taltator.globalgps.vts.R;

/**
 * Receives the dashboard request's events and copies the status counts into the given
 * AnsDashboard.
 */
class DashboardCallback implements g_2 {
    final AnsDashboard dashboard;

    DashboardCallback(AnsDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(c.a.b.b_2 disposable) {
        // Keeps the handle on the dashboard; this class never disposes of it.
        dashboard.disposable = disposable;
    }

    @Override
    public void a(Object response) {
        c_2 responseBody = (c_2) response;
        try {
            // The progress bar is hidden first so it is gone on every path, the exception path
            // included.
            dashboard.pbDashboard.setVisibility(View.GONE);
            if (responseBody != null) {
                if (responseBody.a.equals("SUCCESS")) {

                    // With an empty list the counts keep their previous values, but setValues
                    // still runs.
                    if (responseBody.b.size() > 0) {
                        z jObj = responseBody.b.get(0);
                        dashboard.runningCount = jObj.a("RUNNING").c();
                        dashboard.stopCount = jObj.a("STOP").c();
                        dashboard.inactiveCount = jObj.a("INACTIVE").c();
                        dashboard.idleCount = jObj.a("IDLE").c();
                        dashboard.noDataCount = jObj.a("NODATA").c();
                        dashboard.totalCount = jObj.a("TOTAL").c();
                        dashboard.alertCount = jObj.a("ALERTS").c();
                    }
                    dashboard.setValues();
                } else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // Counts assigned before an exception stay set, but setValues is skipped.
            Log.e("dashboard", "msg", e);
            dashboard.showToast("error");
        }
    }

    @Override
    public void a(Throwable e) {
        dashboard.pbDashboard.setVisibility(View.GONE);
        Log.e("getDashboardData", "" + e.getMessage());
        a_2.a(dashboard, R.string.oops_something_wrong_server);
    }

    @Override
    public void a() {

    }
}
