/*
 * Dashboard fragment that shows vehicle status counts as a ring-shaped pie chart with the total in
 * its centre, plus tappable status rows and an alert row. Each onResume and each pull-to-refresh
 * starts an asynchronous dashboard request through getViewModel with EyeslineDashboardCallback as
 * the callback; the reply reaches showData, which redraws the chart. ButterKnife fills the view
 * fields in onCreateView and clears them in onDestroyView, so view access is only valid between
 * those calls. Before opening another screen, the click handlers check the network, require a
 * given code in ReportConstants.selectedReports, and require a non-zero count.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.List;

public class EyeslineDashboard extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Guards the Total tile in onViewClicked; while it is 0, tapping the tile shows a no-data
     * snackbar instead of navigating.
     */
    int totalCount;

    /**
     * These view fields are set by EyeslineDashboard_ViewBinding and set back to null by its
     * unbind.
     */
    PieChart pieChart;
    TextView tvAlert;
    TextView tvRunning;
    TextView tvStop;
    TextView tvIdle;
    TextView tvInactive;
    TextView tvNoData;

    Unbinder unbinder;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Picks the request arguments in onResume: true sends "Open" with the stored module,
     * "Overview" and company; false sends nulls for all of them.
     */
    boolean openOnResume = true;

    // Fills the pie chart with the status entries and shows the total in its centre.
    void setPieChartData(ArrayList list, int total) {
        pieChart.removeAllViews();
        String count = "" + total;
        String totalLabel = getHostActivity().getString(R.string.total);
        SpannableStringBuilder builder = new SpannableStringBuilder(count + totalLabel);
        ForegroundColorSpan countSpan = new ForegroundColorSpan(-65536);
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(-16711936);
        builder.setSpan(countSpan, 0, count.length(), 18);
        builder.setSpan(labelSpan, count.length(), totalLabel.length() + count.length(), 18);
        // The centre text puts the count on the first line and the upper-cased label on the
        // second. For a total of 42, count.length() is 2, so white covers chars 0 to 2 and grey
        // runs from 2 to label length + 3, where the +1 covers the newline.
        Spannable centerText = new SpannableString(count + "\n"
                + getHostActivity().getString(R.string.total).toUpperCase());
        // -1 and -7829368 are the ARGB ints for white and 0xFF888888 grey; flag 18 is
        // SPAN_INCLUSIVE_INCLUSIVE.
        ForegroundColorSpan countColor = new ForegroundColorSpan(-1);
        ForegroundColorSpan labelColor = new ForegroundColorSpan(-7829368);
        centerText.setSpan(countColor, 0, count.length(), 18);
        centerText.setSpan(labelColor, count.length(), totalLabel.length() + count.length() + 1, 18);
        // Only the count digits are enlarged, to 100 pixels; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        centerText.setSpan(new AbsoluteSizeSpan(100), 0, count.length(), 33);
        pieChart.setCenterText(centerText);
        // Colours are matched to the entries of list by position, so the entries must arrive in
        // the order moving, stop, idle, inactive, no data.
        List<Integer> colors = new ArrayList<>();
        colors.add(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.cMoving));
        colors.add(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.cStop));
        colors.add(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.cIdle));
        colors.add(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.cInActive));
        colors.add(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.cNoData));
        PieDataSet dataSet = new PieDataSet(list, null);
        dataSet.setColors(colors);
        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        pieData.setValueTextColor(-1);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        // The slices grow in over 1400 ms, and invalidate forces a redraw with the new data.
        pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        pieChart.invalidate();
    }

    /**
     * This handler does nothing unless "1212" is in selectedReports. The count is trimmed and
     * compared only with "0", so an empty count still goes on to the network check.
     */
    void onCLickAlert(View v) {
        if (ReportConstants.selectedReports.contains("1212")) {
            if (tvAlert.getText().toString().trim().equals("0")) {
                // A duration of -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(v, getHostActivity().getString(R.string.nodata_available), -1).show();
            } else {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(
                            getActivity(), AlertReport.class), null);
                } else {
                    showNoNetwork();
                }
            }
        }
    }

    /**
     * Checks run in this order: network first, then the "1243" code, and a missing code ignores
     * the click. Every status row reuses one bundle with openFromDashBoard set to true; the
     * clicked view's id picks the "status" string, and an empty or "0" count shows a snackbar and
     * returns before any navigation.
     */
    public void onViewClicked(View view) {
        if (isNetworkAvailable()) {
            if (ReportConstants.selectedReports.contains("1243")) {
                Fragment dbFragment = new DashboardDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                dbFragment.setArguments(bundle);
                // A view id not listed in this switch adds no "status" key and still reaches
                // openFragment below.
                switch (view.getId()) {
                    case R.id.img_total:
                        // The Total tile tests the totalCount field rather than a text view,
                        // because it has no count label of its own.
                        if (totalCount != 0) {
                            bundle.putString("status", "TOTAL");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.vg_running:
                        // An empty string and "0" both block navigation; the text is not trimmed,
                        // unlike the alert check.
                        if (!tvRunning.getText().toString().equals("") && !tvRunning.getText().toString().equals("0")) {
                            bundle.putString("status", "RUNNING");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.vg_stop:
                        if (!tvStop.getText().toString().equals("") && !tvStop.getText().toString().equals("0")) {
                            bundle.putString("status", "STOP");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.vg_idle:
                        if (!tvIdle.getText().toString().equals("") && !tvIdle.getText().toString().equals("0")) {
                            bundle.putString("status", "IDLE");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.vg_in_active:
                        if (!tvInactive.getText().toString().equals("") && !tvInactive.getText().toString().equals("0")) {
                            bundle.putString("status", "INACTIVE");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                    case R.id.vg_no_data:
                        if (!tvNoData.getText().toString().equals("") && !tvNoData.getText().toString().equals("0")) {
                            bundle.putString("status", "NODATA");
                        } else {
                            AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                            return;
                        }
                        break;
                }
                // This line runs only when a case did not return, so the bundle always carries a
                // status for the listed ids.
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
            }
        } else {
            showNoNetwork();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.eyesline_dashboard, container,
                false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        // bind must come before the pieChart and swipeRefresh calls below, since those fields stay
        // null until it runs.
        unbinder = ButterKnife.bind(this, rootView);
        swipeRefresh.setOnRefreshListener(this);
        // Chart styling: entry labels, description, legend and touch rotation are turned off, and
        // a hole radius of 80 percent draws a thin ring; the centre text colour comes from the
        // spans in setPieChartData.
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setCenterTextColor(0);
        pieChart.setHoleRadius(80f);
        return rootView;
    }

    private void loadDashboardData(String pageNo, String module, String trackingType, int vehicleCounts, String company) {
        // The loading indicator is shown before the request is enqueued. Exceptions thrown while
        // the call is being built are only printed.
        showLoading(true);
        try {
            // The fixed arguments are the method name "getDashboardData", the stored user id, a
            // null and false, followed by this method's own parameters.
            getViewModel().getDashboardData("getDashboardData",
                    getPrefs().getUserId(), null, false,
                    pageNo, module, trackingType, vehicleCounts, company).enqueue(
                    new EyeslineDashboardCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 3 of 12 gives 25.0. A total of 0 gives 0.
     */
    float percentOf(int value, int total) {
        if (total == 0) return 0f;
        // Multiplying by 100.0F first promotes the arithmetic to float, so 1 of 3 gives about
        // 33.33 instead of the 0 that integer division would give.
        return value * 100.0F / total;
    }

    /**
     * Delegates to percentOf, so results and the zero-total rule are the same.
     */
    float getPercentage(int value, int total) {
        return percentOf(value, total);
    }

    // Called by EyeslineDashboardCallback with the status entries and the total
    void showData(ArrayList list, int total) {
        // Drawing happens only when a reply arrives, not when a refresh starts.
        setPieChartData(list, total);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view binding nulls the view fields and detaches the click listeners; calling unbind
        // a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so returning to the fragment always refetches the data; the try
        // only prints exceptions.
        try {
            if (isNetworkAvailable()) {
                if (openOnResume) {
                    loadDashboardData("Open", getPrefs().getModule(),
                            "Overview", 0, getPrefs().getCompany());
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
        // The host is stored before super.onAttach; a context that is not a FragmentActivity fails
        // with ClassCastException.
        this.activity = (android.support.v4.app.FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                // A refresh sends "Reset" where a resume sends "Open"; the other arguments are the
                // same.
                loadDashboardData("Reset", getPrefs().getModule(),
                        "Overview", 0, getPrefs().getCompany());
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The swipe spinner stops as soon as the call is enqueued, since enqueue is asynchronous;
        // progress is shown afterwards by showLoading.
        swipeRefresh.setRefreshing(false);
    }
}
