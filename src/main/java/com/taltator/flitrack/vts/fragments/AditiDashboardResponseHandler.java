package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

/**
 * Fills the AditiDashboard count views from a dashboard response. firstOpen is cleared and the
 * progress bar hidden before the body is checked, so both happen on every received response, error
 * or not.
 */
class AditiDashboardResponseHandler implements d_2<c_2> {
    final AditiDashboard dashboard;

    AditiDashboardResponseHandler(AditiDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        this.dashboard.firstOpen = false;
        this.dashboard.getPrefs().setMessage("");
        // 4 is View.INVISIBLE.
        this.dashboard.progressBar.setVisibility(4);
        Log.e("getDashboardData", "" + response.a());
        try {
            c_2 body = response.a();
            if (body == null) {
                this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            } else if (body.a.equals("SUCCESS")) {
                // Counts are written only for a SUCCESS body; the views are set even when the list
                // is empty and then show the earlier values.
                if (body.b.size() > 0) {
                    b.e.c.z mainObj = body.b.get(0);
                    this.dashboard.totalCount = mainObj.a("RUNNING").g();
                    this.dashboard.runningCount = mainObj.a("STOP").g();
                    this.dashboard.stopCount = mainObj.a("INACTIVE").g();
                    this.dashboard.inactiveCount = mainObj.a("IDLE").g();
                    this.dashboard.idleCount = mainObj.a("NODATA").g();
                    this.dashboard.noDataCount = mainObj.a("TOTAL").g();
                    this.dashboard.alertCount = mainObj.a("ALERTS").g();
                }
                this.dashboard.totalView.setText(this.dashboard.noDataCount);
                this.dashboard.runningView.setText(this.dashboard.totalCount);
                this.dashboard.stopView.setText(this.dashboard.runningCount);
                this.dashboard.idleView.setText(this.dashboard.inactiveCount);
                this.dashboard.inactiveView.setText(this.dashboard.stopCount);
                this.dashboard.noDataView.setText(this.dashboard.idleCount);
                this.dashboard.alertView.setText(this.dashboard.alertCount);
            } else {
                this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // Exceptions are only printed; no message reaches the user here.
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        Log.e("getDashboardData", "" + t.getMessage());
        this.dashboard.showToast(this.dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
