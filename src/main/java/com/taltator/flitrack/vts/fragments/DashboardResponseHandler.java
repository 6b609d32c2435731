package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

/**
 * Applies a dashboard response to DashboardFragment5. Any received response clears initialLoad;
 * counts are replaced only on a SUCCESS body with a non-empty list.
 */
class DashboardResponseHandler implements d_2<c_2> {
    final DashboardFragment5 fragment;

    DashboardResponseHandler(DashboardFragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        this.fragment.getPrefs().setMessage("");
        this.fragment.initialLoad = false;
        Log.e("getDashboardData", "" + response.a());
        try {
            c_2 body = response.a();
            if (body == null) {
                this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                this.fragment.showLoading(false);
            } else if (body.a.equals("SUCCESS")) {
                this.fragment.showLoading(false);
                // An empty list leaves the earlier counts, but the display is still refreshed.
                if (body.b.size() > 0) {
                    b.e.c.z mainObj = body.b.get(0);
                    this.fragment.runningCount = mainObj.a("RUNNING").g();
                    this.fragment.stopCount = mainObj.a("STOP").g();
                    this.fragment.inactiveCount = mainObj.a("INACTIVE").g();
                    this.fragment.idleCount = mainObj.a("IDLE").g();
                    this.fragment.nodataCount = mainObj.a("NODATA").g();
                    this.fragment.totalCount = mainObj.a("TOTAL").g();
                    this.fragment.alertCount = mainObj.a("ALERTS").g();
                }
                DashboardFragment5.updateCounts(this.fragment);
            } else {
                this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                this.fragment.showLoading(false);
            }
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            this.fragment.showToast("error");
            this.fragment.showLoading(false);
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        this.fragment.showToast(this.fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
        this.fragment.showLoading(false);
    }
}
