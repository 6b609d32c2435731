/*
 * Shows a dashboard of vehicle counts by status with a pie chart, and opens the vehicle-status
 * list or the alert report when a count is tapped. onResume and pull-to-refresh send a dashboard
 * request whose reply goes to a RoutInfoDashboardCallback built around this fragment.
 * setChartData, setTexts, getPercentage and getMessage are thin package-visible wrappers over this
 * class's chart, text, percentage and string code. A tap on a zero count shows a no-data message
 * instead of moving on, and each navigation is preceded by a network check.
 */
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

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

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

public class RoutInfoDashboard extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The count fields are all zero by default, including totalCount, which has no initializer.
     * The no-data figure that is shown and checked is inactiveCount plus noDataCount.
     */
    int runningCount = 0, stopCount = 0, noDataCount = 0, idleCount = 0, inactiveCount = 0, unknownCount = 0, totalCount, alertCount = 0;

    /**
     * Picks the request onResume sends: true sends the "Open" overview with the saved type and
     * vehicle, and false sends one with every filter null.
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
     * Does nothing unless report id 1212 is selected. A zero alertCount shows a snackbar without
     * any network check; otherwise the alert report opens only with a network.
     */
    void onCLickAlert(View view) {
        if (ReportConstants.selectedReports.contains("1212")) {
            if (alertCount == 0) {
                Snackbar.make(view, getHostActivity().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), AlertReport.class), null);
                } else {
                    showNoNetwork();
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.route_info_dashboard, container, false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        unbinder = ButterKnife.bind(this,view);
        // The fragment is its own refresh listener, so a pull-down runs onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        // Slice labels, the description and rotation are turned off and the legend is on, so
        // slices are told apart by color and legend.
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(true);
        pieChart.setDrawHoleEnabled(false);
        return view;
    }

    public void onViewClicked(View view) {
        if (isNetworkAvailable()) {
            // Without report id 1243 a tap does nothing, not even a message.
            if (ReportConstants.selectedReports.contains("1243")) {
                DashboardDetailFragment dashboardDetail = new DashboardDetailFragment();
                // Clears the saved search text before the list opens, and the bundle marks it as
                // opened from the dashboard.
                getPrefs().setSearchText("");
                Bundle bundle = new Bundle();
                bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                dashboardDetail.setArguments(bundle);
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
                        // The no-data tile counts inactive and no-data vehicles together and opens
                        // the INACTIVE list, e.g. 2 inactive and 0 no-data still opens it.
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
                // Reached for any clicked id that did not return early; an id outside the cases
                // opens the list with no status in the bundle.
                MainActivity.activeInstance.openFragment(ReportConstants.vehicleStatus, bundle, true);
            }
        } else {
            showNoNetwork();
        }
    }

    /**
     * Shows the loading indicator and queues an asynchronous request for this user, whose reply
     * goes to a RoutInfoDashboardCallback holding this fragment. An exception while building the
     * call is only printed, so in that case nothing here hides the indicator.
     */
    private void loadDashboardData(String status, String type, String viewType, int vehicleId, String selectedVehicle) {
        showLoading(true);
        try {
            getApiService().getDashboardData("getDashboardData",
                    getPrefs().getUserId(),
                    null, false, status, type, viewType, vehicleId, selectedVehicle)
                    .enqueue(new RoutInfoDashboardCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setPieChartData(ArrayList entries, int count) {
        pieChart.removeAllViews();
        // Colors go to slices in entry order: running, stop, idle, no data. Entries must come in
        // that order for the slices to match the tiles.
        List<Integer> colors = new ArrayList<>();
        colors.add(Integer.valueOf(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.r_running)));
        colors.add(Integer.valueOf(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.r_stop)));
        colors.add(Integer.valueOf(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.r_idle)));
        colors.add(Integer.valueOf(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.r_no_data)));
        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(1.0F);
        dataSet.setColors(colors);
        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        // -1 is the int for opaque white, so the value labels are drawn in white.
        pieData.setValueTextColor(-1);
        pieData.setValueTextSize(12.0F);
        pieData.setDrawValues(true);
        pieChart.setDrawCenterText(true);
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        // empty slices get no label
        pieData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == 0.0F) {
                return "";
            }
            // Shows up to two decimals, e.g. 33.3333 becomes "33.33%".
            return format.format(value) + "%";
        });
        pieChart.setData(pieData);
        // Animates the slices in over 1400 ms, and invalidate asks for a redraw.
        pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        pieChart.invalidate();
    }

    void showCounts() {
        pieChart.removeAllViews();
        tvTotal.setText(getString(R.string.total) + " - " + String.valueOf(totalCount));
        tvRunning.setText(getString(R.string.running) + "\n" + String.valueOf(runningCount));
        tvStop.setText(getString(R.string.stop) + "\n" + String.valueOf(stopCount));
        tvIdle.setText(getString(R.string.idle) + "\n" + String.valueOf(idleCount));
        // Shows the inactive and no-data counts added together, the same sum that onViewClicked
        // checks.
        tvNoData.setText(getString(R.string.no_data) + "\n" + String.valueOf(inactiveCount + noDataCount));
        tvAlert.setText(getString(R.string.alert) + "\n" + String.valueOf(alertCount));
    }

    private float percentOf(int selected, int total) {
        // Float arithmetic keeps fractions, e.g. 3 of 12 gives 25.0; the result is also written to
        // the error log under "PERCENT".
        float percentVal = ((selected * 100f) / (total));
        Log.e("PERCENT", percentVal + "");
        return percentVal;
    }

    String getMessage(int resId) {
        return getString(resId);
    }

    float getPercentage(int selected, int total) {
        return percentOf(selected, total);
    }

    // Called by RoutInfoDashboardCallback with the slices and the total
    void setChartData(ArrayList entries, int count) {
        setPieChartData(entries, count);
    }

    void setTexts() {
        showCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onAttach(Context context) {
        // The context must be a FragmentActivity, or the cast throws. It is stored before
        // super.onAttach, so the field is already set when the base class runs its attach work.
        activity = (android.support.v4.app.FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()){
                // A pull sends "Reset" instead of "Open", with the same type and vehicle as the
                // first load.
                loadDashboardData("Reset", getPrefs().getType(), "Overview", 0, getPrefs().getSelectedVehicle());
            }else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner is stopped right away, because enqueue returns before the reply arrives.
        swipeRefresh.setRefreshing(false);
    }
}
