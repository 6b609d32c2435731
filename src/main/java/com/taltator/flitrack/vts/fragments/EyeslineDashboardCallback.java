package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.d.a.a.c.n;
import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.ArrayList;

class EyeslineDashboardCallback implements d_2<c_2> {

    final EyeslineDashboard dashboard;

    EyeslineDashboardCallback(EyeslineDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        // The state and openOnResume flag are reset and loading is hidden on every HTTP response,
        // before the body is checked.
        dashboard.getPrefs().setDashboardState("");
        dashboard.openOnResume = false;
        dashboard.showLoading(false);
        try {
            c_2 data = response.a();
            if (data != null) {
                if (data.a.equals("SUCCESS")) {
                    // The counts default to 0, so an empty list shows zeros in every text view and
                    // chart entry.
                    int totalRunning = 0;
                    int totalStop = 0;
                    int totalIdle = 0;
                    int totalInactive = 0;
                    int totalNoData = 0;
                    int total = 0;
                    int alerts = 0;
                    if (data.b.size() > 0) {
                        z jsonObject = data.b.get(0);

                        totalRunning = jsonObject.a("RUNNING").c();
                        totalStop = jsonObject.a("STOP").c();
                        totalIdle = jsonObject.a("IDLE").c();
                        totalInactive = jsonObject.a("INACTIVE").c();
                        totalNoData = jsonObject.a("NODATA").c();
                        // total comes from the TOTAL field, not the sum of the five states, so the
                        // percentages need not add up to 100.
                        total = jsonObject.a("TOTAL").c();
                        alerts = jsonObject.a("ALERTS").c();
                    }

                    // totalCount is set before showData, which receives total separately as well.
                    dashboard.totalCount = total;
                    dashboard.tvRunning.setText(String.valueOf(totalRunning));
                    dashboard.tvStop.setText(String.valueOf(totalStop));
                    dashboard.tvIdle.setText(String.valueOf(totalIdle));
                    dashboard.tvInactive.setText(String.valueOf(totalInactive));
                    dashboard.tvNoData.setText(String.valueOf(totalNoData));
                    dashboard.tvAlert.setText(String.valueOf(alerts));

                    // The five entries keep a fixed order, running, stop, idle, inactive and no
                    // data, with 1 to 5 as the second argument. Alerts appear only as text.
                    ArrayList<n> pieEntries = new ArrayList<>();
                    pieEntries.add(new n(dashboard.getPercentage(totalRunning, total), 1));
                    pieEntries.add(new n(dashboard.getPercentage(totalStop, total), 2));
                    pieEntries.add(new n(dashboard.getPercentage(totalIdle, total), 3));
                    pieEntries.add(new n(dashboard.getPercentage(totalInactive, total), 4));
                    pieEntries.add(new n(dashboard.getPercentage(totalNoData, total), 5));

                    dashboard.showData(pieEntries, total);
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

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        dashboard.showLoading(false);
        Log.e("getDashboardData", "" + t.getMessage());
        dashboard.showToast(dashboard.a(R.string.oops_something_wrong_server));
    }
}
