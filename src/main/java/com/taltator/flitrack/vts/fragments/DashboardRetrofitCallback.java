package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.a.a.a.a_2;
import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Handles the result of the dashboard call for DashboardFragment.
 */
class DashboardRetrofitCallback implements d_2<c_2> {

    final DashboardFragment fragment;

    DashboardRetrofitCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        // The search text is cleared and firstLoad dropped on every response, before the body is
        // checked, failed ones included.
        fragment.getPrefs().setSearchText("");
        fragment.firstLoad = false;
        Log.e("getDashboardData", "" + String.valueOf(response.a()));
        fragment.showLoading(false);
        try {
            if (response.a() != null) {
                if (response.a().a.equals("SUCCESS")) {

                    // Unlike DashboardCallback, totalCount is not read here, and the values come
                    // from g() rather than c().
                    if (response.a().b.size() > 0) {
                        z jObj = response.a().b.get(0);
                        fragment.runningCount = jObj.a("RUNNING").g();
                        fragment.stopCount = jObj.a("STOP").g();
                        fragment.inactiveCount = jObj.a("INACTIVE").g();
                        fragment.idleCount = jObj.a("IDLE").g();
                        fragment.noDataCount = jObj.a("NODATA").g();
                        fragment.alertCount = jObj.a("ALERTS").g();
                    }

                    fragment.setValues();

                } else {
                    fragment.showLoading(false);
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            fragment.showLoading(false);
            Log.e("dashboard", "msg", e);
            fragment.showToast("error");
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        // On failure, the search text and firstLoad are left unchanged.
        fragment.showLoading(false);
        Log.e("getDashboardData", "" + t.getMessage());
        a_2.a(fragment, R.string.oops_something_wrong_server);
    }
}
