package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.d.a.a.c.l;
import b.d.a.a.c.m;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard of vehicle status counts with a pie chart; swipe-to-refresh reloads with "Reset".
 */
public class RoutInfoDashboard extends BaseFragment
        implements SwipeRefreshLayout.a_2 {

    int runningCount = 0, stopCount = 0, noDataCount = 0, idleCount = 0, inactiveCount = 0, unknownCount = 0, totalCount, alertCount = 0;

    /**
     * Selects which request is sent when the fragment resumes.
     */
    boolean initialLoad = true;

    TextView tvIdle;
    TextView tvNoData;
    TextView tvStop;
    TextView tvRunning;
    TextView tvTotal;
    PieChart pieChart;
    SwipeRefreshLayout swipeRefresh;
    TextView tvAlert;
    Unbinder unbinder;


    /**
     * Acts only when report 1212 is selected; zero alerts shows a snackbar instead of opening
     * AlertReport.
     */
    void onCLickAlert(View view) {
        if (ReportConstants.selectedReports.contains("1212")) {
            if (alertCount == 0) {
                Snackbar.a(view, getHostActivity().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT)
                        .h();
            } else {
                if (isNetworkAvailable()) {
                    a(new Intent(f(), AlertReport.class), null);
                } else {
                    showNoNetwork();
                }
            }

        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.route_info_dashboard, container, false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        unbinder = ButterKnife.a(this,view);
        swipeRefresh.a(this);
        pieChart.b(false);
        pieChart.o().a(false);
        pieChart.c(false);
        pieChart.v().a(true);
        pieChart.d(false);
        return view;
    }

    /**
     * Opens the vehicle status list only when report 1243 is selected; a zero count returns early
     * with a snackbar.
     */
    public void onViewClicked(View view) {
        if (isNetworkAvailable()) {
            if (ReportConstants.selectedReports.contains("1243")) {
                DashboardDetailFragment dashboardDetail = new DashboardDetailFragment();
                getPrefs().setSearchText("");
                Bundle bundle = new Bundle();
                bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                dashboardDetail.m(bundle);
                String status = "";
                switch (view.getId()) {
                    case R.id.vg_running:
                        if (runningCount == 0) {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        } else {
                            status = "RUNNING";
                            bundle.putString("status", status);
                        }
                        break;
                    case R.id.vg_total:
                        if (totalCount == 0) {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        } else {
                            status = "TOTAL";
                            bundle.putString("status", status);
                        }
                        break;
                    case R.id.vg_stop:
                        if (stopCount == 0) {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        } else {
                            status = "STOP";
                            bundle.putString("status", status);
                        }
                        break;
                    case R.id.vg_no_data:
                        // The no-data tile uses inactive plus no-data, e.g. 2 inactive and 3 no
                        // data give 5 and status "INACTIVE".
                        if (inactiveCount + noDataCount == 0) {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        } else {
                            status = "INACTIVE";
                            bundle.putString("status", status);
                        }
                        break;
                    case R.id.vg_idle:
                        if (idleCount == 0) {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        } else {
                            status = "IDLE";
                            bundle.putString("status", status);
                        }
                        break;
                }
                // A view id not listed above reaches here with no "status" in the bundle.
                MainActivity.activeInstance.openFragment(ReportConstants.vehicleStatus, bundle, true);
            }
        } else {
            showNoNetwork();
        }
    }

    /**
     * If building or queuing the request throws, the exception is only printed and loading stays
     * shown.
     */
    private void loadDashboardData(String status, String type, String viewType, int vehicleId, String selectedVehicle) {
        showLoading(true);
        try {
            getApiService().b("getDashboardData",
                    getPrefs().getUserId(),
                    null, false, status, type, viewType, vehicleId, selectedVehicle)
                    .a(new RoutInfoDashboardCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors are applied to entries by position, so entries must come in the order running, stop,
     * idle, no data.
     */
    void setPieChartData(ArrayList entries, int count) {
        pieChart.removeAllViews();
        List<Integer> colors = new ArrayList<>();
        colors.add(Integer.valueOf(a.b.g.a.a_2.a(getHostActivity(), R.color.r_running)));
        colors.add(Integer.valueOf(a.b.g.a.a_2.a(getHostActivity(), R.color.r_stop)));
        colors.add(Integer.valueOf(a.b.g.a.a_2.a(getHostActivity(), R.color.r_idle)));
        colors.add(Integer.valueOf(a.b.g.a.a_2.a(getHostActivity(), R.color.r_no_data)));
        m dataSet = new m(entries, null);
        dataSet.d(1.0F);
        dataSet.a(colors);
        l pieData = new l();
        pieData.a(dataSet);
        pieData.b(-1);
        pieData.a(12.0F);
        pieData.a(true);
        pieChart.e(true);
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        // empty slices get no label
        pieData.a((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0.0F) {
                return "";
            }
            return format.format(value) + "%";
        });
        pieChart.a(pieData);
        pieChart.a(1400, b.d.a.a.a.E.EaseInOutQuad);
        pieChart.invalidate();
    }

    void showCounts() {
        pieChart.removeAllViews();
        tvTotal.setText(a(R.string.total) + " - " + String.valueOf(totalCount));
        tvRunning.setText(a(R.string.running) + "\n" + String.valueOf(runningCount));
        tvStop.setText(a(R.string.stop) + "\n" + String.valueOf(stopCount));
        tvIdle.setText(a(R.string.idle) + "\n" + String.valueOf(idleCount));
        // Shows the same inactive plus no-data sum that the tile's click check uses.
        tvNoData.setText(a(R.string.no_data) + "\n" + String.valueOf(inactiveCount + noDataCount));
        tvAlert.setText(a(R.string.alert) + "\n" + String.valueOf(alertCount));
    }

    /**
     * Float division never throws: 3 of 12 gives 25.0, and a total of 0 gives NaN or Infinity.
     */
    private float percentOf(int selected, int total) {
        float percentVal = ((selected * 100f) / (total));
        Log.e("PERCENT", percentVal + "");
        return percentVal;
    }

    @Override
    public void S() {
        super.S();
        unbinder.a();
    }

    @Override
    public void V() {
        super.V();
        try {
            if (isNetworkAvailable()) {
                if (initialLoad) {
                    loadDashboardData("Open", getPrefs().getType(), "Overview", 0,
                            getPrefs().getSelectedVehicle());
                } else {
                    loadDashboardData(null, null, null, 0, null);
                }
            } else {
                showNoNetwork();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context) {
        // The context must be that activity type or the cast throws; the field is set before the
        // superclass runs.
        activity = (android.support.v4.app.m) context;
        super.a(context);
    }

    @Override
    public void b() {
        try {
            if (isNetworkAvailable()){
                loadDashboardData("Reset", getPrefs().getType(), "Overview", 0, getPrefs().getSelectedVehicle());
            }else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        swipeRefresh.a(false);
    }
}
