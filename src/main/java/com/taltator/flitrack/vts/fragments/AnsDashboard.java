/*
 * Shows vehicle status counts as styled text tiles and as a pie chart of each status's share of
 * the total, and opens detail screens on tap. onCreateView binds the views and calls loadData,
 * which subscribes to the view model's dashboard observable on the io scheduler, observes it on
 * the main thread, and hands results to a DashboardCallback bound to this fragment. setValues then
 * calls showDashboardData, which writes the integer count fields into the tiles and the chart.
 * onViewClicked and onAlertClicked read the same fields and the alert text to choose between a
 * snackbar, the vehicle status screen and the alert report. Swipe-to-refresh repeats loadData with
 * "Reset".
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.List;

public class AnsDashboard extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    ProgressBar pbDashboard;
    PieChart pieChart;
    TextView tvNoData;
    TextView tvAlert;
    TextView tvInactive;
    TextView tvRunning;
    TextView tvIdle;
    TextView tvStop;
    TextView tvTotalAlert;
    SwipeRefreshLayout swipeRefresh;
    private Unbinder unbinder;
    /**
     * Counts start at 0, so before data arrives every tap shows the no-data snackbar and
     * percentage returns 0 for every slice.
     */
    int stopCount = 0, runningCount = 0, inactiveCount = 0, idleCount = 0, noDataCount = 0, totalCount = 0, alertCount = 0;
    /**
     * Disposed in onDestroyView when it is non-null.
     */
    io.reactivex.disposables.Disposable disposable;

    // Shows the loaded counts and draws the status pie chart
    static void showDashboardData(AnsDashboard dashboard) {
        dashboard.tvRunning.setVisibility(View.VISIBLE);
        dashboard.tvIdle.setVisibility(View.VISIBLE);
        dashboard.tvInactive.setVisibility(View.VISIBLE);
        dashboard.tvNoData.setVisibility(View.VISIBLE);
        dashboard.tvStop.setVisibility(View.VISIBLE);
        dashboard.tvAlert.setVisibility(View.VISIBLE);
        // Saves the total in prefs before the tiles and chart are drawn.
        dashboard.getPrefs().setTotalCount(dashboard.totalCount);
        dashboard.setCountText(dashboard.tvRunning, String.valueOf(dashboard.runningCount),
                dashboard.getHostActivity().getString(R.string.running));
        dashboard.setCountText(dashboard.tvInactive, String.valueOf(dashboard.inactiveCount),
                dashboard.getHostActivity().getString(R.string.inactive));
        dashboard.setCountText(dashboard.tvIdle, String.valueOf(dashboard.idleCount),
                dashboard.getHostActivity().getString(R.string.idle));
        dashboard.setCountText(dashboard.tvStop, String.valueOf(dashboard.stopCount),
                dashboard.getHostActivity().getString(R.string.stop));
        dashboard.setCountText(dashboard.tvNoData, String.valueOf(dashboard.noDataCount),
                dashboard.getHostActivity().getString(R.string.no_data));

        SpannableString alertText = new SpannableString(String.valueOf(dashboard.alertCount));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // AbsoluteSizeSpan(40) gives the alert number a 40 px size; it is also bold and
        // underlined.
        alertText.setSpan(new AbsoluteSizeSpan(40), 0, alertText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertText.setSpan(boldSpan, 0, alertText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        alertText.setSpan(new UnderlineSpan(), 0, alertText.length(), 0);
        dashboard.tvAlert.setText(alertText);
        SpannableString totalAlertText = new SpannableString(dashboard.getHostActivity().getString(R.string.total_alert));
        totalAlertText.setSpan(boldSpan, 0, totalAlertText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dashboard.tvTotalAlert.setText(totalAlertText);

        // Entry order (running, stop, idle, inactive, no data) must match the color list below,
        // because setColors assigns colors by index.
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each slice is a percentage of totalCount, e.g. 3 running of 12 gives 25.0; with
        // totalCount 0 every slice is 0.
        entries.add(new PieEntry(dashboard.percentage(dashboard.runningCount, dashboard.totalCount), 1));
        entries.add(new PieEntry(dashboard.percentage(dashboard.stopCount, dashboard.totalCount), 2));
        entries.add(new PieEntry(dashboard.percentage(dashboard.idleCount, dashboard.totalCount), 3));
        entries.add(new PieEntry(dashboard.percentage(dashboard.inactiveCount, dashboard.totalCount), 4));
        entries.add(new PieEntry(dashboard.percentage(dashboard.noDataCount, dashboard.totalCount), 5));
        int total = dashboard.totalCount;
        // Clears any child views from the chart before it is drawn again.
        dashboard.pieChart.removeAllViews();

        String totalText = "" + total;
        String totalLabel = dashboard.getHostActivity().getString(R.string.total);
        // For a total of 12 and a label "Total", the text is "12\nTOTAL": the count color covers 0
        // to 2, the label color 2 to 8 (5 + 2 + 1), size 100 covers the digits and size 50 covers
        // the rest; the label span end relies on toUpperCase keeping the label's length.
        SpannableString centerText = new SpannableString(totalText + "\n"
                + dashboard.getHostActivity().getString(R.string.total).toUpperCase());
        ForegroundColorSpan countColor = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan labelColor = new ForegroundColorSpan(Color.WHITE);
        centerText.setSpan(countColor, 0, totalText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        centerText.setSpan(labelColor, totalText.length(), totalLabel.length() + totalText.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        centerText.setSpan(new AbsoluteSizeSpan(100), 0, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setSpan(new AbsoluteSizeSpan(50), totalText.length(), centerText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setSpan(new UnderlineSpan(), 0, centerText.length(), 0);
        dashboard.pieChart.setCenterText(centerText);
        dashboard.pieChart.setCenterTextColor(Color.parseColor("#454444"));
        dashboard.pieChart.getDescription().setEnabled(false);
        dashboard.pieChart.getLegend().setEnabled(false);

        List<Integer> colors = new ArrayList<>();
        colors.add(android.support.v4.content.ContextCompat.getColor(dashboard.getHostActivity(), R.color.cMoving));
        colors.add(android.support.v4.content.ContextCompat.getColor(dashboard.getHostActivity(), R.color.cStop));
        colors.add(android.support.v4.content.ContextCompat.getColor(dashboard.getHostActivity(), R.color.cIdle));
        colors.add(android.support.v4.content.ContextCompat.getColor(dashboard.getHostActivity(), R.color.cInActive));
        colors.add(android.support.v4.content.ContextCompat.getColor(dashboard.getHostActivity(), R.color.cNoData));

        PieDataSet dataSet = new PieDataSet(entries, null);
        // Entries are already percentages, so the chart must not convert them again.
        dashboard.pieChart.setUsePercentValues(false);
        dataSet.setColors(colors);
        dashboard.pieChart.setDrawHoleEnabled(true);
        // The hole takes 84 percent of the chart radius, which leaves a thin ring around the
        // center text.
        dashboard.pieChart.setHoleRadius(84.0F);
        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        pieData.setValueTextColor(Color.WHITE);
        // Slice values are not drawn; the counts appear in the tiles and the center text instead.
        pieData.setDrawValues(false);
        dashboard.pieChart.setData(pieData);
        // The slices sweep in over 1400 ms with ease-in-out easing.
        dashboard.pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        dashboard.pieChart.invalidate();
        dashboard.pieChart.notifyDataSetChanged();
    }

    // Called by DashboardCallback once the counts are stored
    void setValues() {
        showDashboardData(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ans_dashboard, container, false);
        // Binding must come before swipeRefresh and the tiles are used below.
        unbinder = ButterKnife.bind(this, view);
        setToolbarTitle(getHostActivity().getString(R.string.DASHBOARD));
        swipeRefresh.setOnRefreshListener(this);
        // Runs on every view creation, so returning to this fragment reloads the data.
        loadData("Open");

        return view;
    }

    public void onViewClicked(View view) {
        String status;
        // Without network only the no-network message is shown; without "1243" a tap does nothing.
        if (isNetworkAvailable()) {
            if (ReportConstants.selectedReports.contains("1243")) {
                Fragment fragment = new DashboardDetailFragment();
                getPrefs().setFilter("");
                Bundle bundle = new Bundle();
                bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                fragment.setArguments(bundle);

                // A zero count shows the snackbar and returns before any screen opens; an id not
                // listed here opens the screen with no status in the bundle.
                switch (view.getId()) {
                    case R.id.iv_idle:
                        if (idleCount != 0) {
                            status = "IDLE";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.iv_inactive:
                        if (inactiveCount != 0) {
                            status = "INACTIVE";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.iv_running:
                        if (runningCount != 0) {
                            status = "RUNNING";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.iv_stop:
                        if (stopCount != 0) {
                            status = "STOP";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.iv_no_data:
                        if (noDataCount != 0) {
                            status = "NODATA";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.iv_total:
                        if (totalCount != 0) {
                            status = "TOTAL";
                            bundle.putString("status", status);
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                }
                // The bundle carries openFromDashBoard and the chosen status to the vehicle status
                // screen, which opens through MainActivity.instance.
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
            }
        } else showNoNetwork();
    }

    /**
     * Does nothing unless "1212" is selected; it reads the displayed alert text, not alertCount,
     * and checks the network only after the count passes.
     */
    public void onAlertClicked(View v) {
        if (ReportConstants.selectedReports.contains("1212")) {
            if (tvAlert.getText().toString().trim().equals("0")) {
                Snackbar.make(v, getHostActivity().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
            } else {
                if (isNetworkAvailable()) {
                    Intent alertIntent = new Intent(getActivity(), AlertReport.class);
                    startActivity(alertIntent, null);
                } else showNoNetwork();
            }
        }
    }

    /**
     * For "5" and "Running" the text is "5\nRunning", with only the "5" set to 40 px and bold.
     */
    private void setCountText(TextView textView, String count, String status) {

        SpannableString s = new SpannableString(count + "\n" + status);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        s.setSpan(new AbsoluteSizeSpan(40), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(boldSpan, 0, count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(s);
    }

    /**
     * Returns the share as a percent, for example 5 of 8 gives 62.5; a zero total returns 0
     * instead of dividing by zero.
     */
    private float percentage(int data, int total) {
        if (total == 0) return 0f;
        return ((float) data * 100) / (float) total;
    }

    /**
     * Without network the no-network message is shown; the tiles are hidden while loading, but tvAlert stays
     * visible.
     */
    private void loadData(String refreshType) {
        if (isNetworkAvailable()) {
            // The request is skipped while pbDashboard is null; tvAlert is not hidden along with
            // the other tiles.
            if (pbDashboard != null) {

                tvRunning.setVisibility(View.INVISIBLE);
                tvIdle.setVisibility(View.INVISIBLE);
                tvInactive.setVisibility(View.INVISIBLE);
                tvNoData.setVisibility(View.INVISIBLE);
                tvStop.setVisibility(View.INVISIBLE);
                pbDashboard.setVisibility(View.VISIBLE);


                try {
                    // Uses the saved filter and report id with the given refresh type; exceptions
                    // raised while building the subscription are only printed.
                    getViewModel().getDashboardDataObservable("getDashboardData", getPrefs().getUserId(),
                            null, false, refreshType, getPrefs().getFilterValues(),
                            "Overview", 0, getPrefs().getReportId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new DashboardCallback(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else showNoNetwork();
    }

    @Override
    public void onAttach(Context context) {
        // Stores the context as the FragmentActivity before super runs, so the host must be a
        // FragmentActivity or this cast throws.
        activity = (android.support.v4.app.FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is disposed before the views are unbound.
        if (disposable != null) disposable.dispose();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once while pbDashboard shows the load; the network is checked
        // inside loadData.
        loadData("Reset");
        swipeRefresh.setRefreshing(false);
    }
}
