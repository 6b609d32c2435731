/*
 * Shows a vehicle status dashboard with total, running, stop, idle, inactive, no-data and alert
 * counts, and lets taps on six tiles open either a per-status detail list or the alert report.
 * onCreateView finds the views and wires the listeners, then removes listeners according to the
 * report ids held in ReportConstants.selectedReports. onResume and swipe-to-refresh request counts
 * from the view model with an AmbicaDashboardCallback bound to this fragment, and
 * displayDashboardValues copies the string count fields into the tiles. Tile taps read those same
 * fields: a zero or empty count shows a snackbar, otherwise DashboardDetailFragment replaces the
 * frame container. Network availability is checked before each request and each tap.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

/**
 * Serves as its own click listener for the six tiles and its own refresh listener for the swipe
 * layout.
 */
public class AmbicaDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are looked up in onCreateView only when the fragment has an activity; showCounts
     * and loadDashboardData expect them to be set.
     */
    ProgressBar progressBar;
    TextView noDataView;
    TextView alertView;
    TextView totalView;
    TextView inactiveView;
    TextView runningView;
    TextView stopView;
    TextView idleView;

    /**
     * The activity's support fragment manager, which showStatusList uses to swap in the detail
     * fragment.
     */
    private FragmentManager fragmentManager;
    /**
     * Created fresh in each onCreateView and shared by every tile tap.
     */
    private Bundle extras;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Counts are kept as text exactly as they are shown; each starts at "0", so until a response
     * arrives hasValue is false and taps only show the no-data snackbar.
     */
    String totalCount = "0", runningCount = "0", stopCount = "0", idleCount = "0", inactiveCount = "0", noDataCount = "0", alertCount = "0";
    /**
     * Chooses the request arguments in onResume: "Open" with the saved filter and report id while
     * true, all nulls otherwise.
     */
    boolean firstLoad = true;

    // Shows the loaded counts in the status tiles
    static void showCounts(AmbicaDashboard dashboard) {
        // Needs the views found in onCreateView.
        dashboard.totalView.setText(dashboard.totalCount);
        dashboard.runningView.setText(dashboard.runningCount);
        dashboard.stopView.setText(dashboard.stopCount);
        dashboard.idleView.setText(dashboard.idleCount);
        dashboard.inactiveView.setText(dashboard.inactiveCount);
        dashboard.noDataView.setText(dashboard.noDataCount);
        dashboard.alertView.setText(dashboard.alertCount);
    }

    // Called by AmbicaDashboardCallback once the counts are stored
    void displayDashboardValues() {
        showCounts(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here; the fragment's container adds it.
        rootView = inflater.inflate(R.layout.ambica_dashboard, container, false);
        extras = new Bundle();

        //update the toolbar title
        if (getActivity() != null) {
            // The cast assumes the host is an AppCompatActivity.
            android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(R.string.DASHBOARD);
        }

        // Views, listeners and fragmentManager are set up here whatever the network state, so a
        // resume after the network comes back finds them.
        if (getActivity() != null) {

            fragmentManager = getActivity().getSupportFragmentManager();

            getPrefs().refresh();

            progressBar = rootView.findViewById(R.id.progress_bar);

            totalView = rootView.findViewById(R.id.tv_total);
            runningView = rootView.findViewById(R.id.tv_running);
            idleView = rootView.findViewById(R.id.tv_idle);
            stopView = rootView.findViewById(R.id.tv_stop);
            inactiveView = rootView.findViewById(R.id.tv_inactive);
            noDataView = rootView.findViewById(R.id.tv_no_data);
            alertView = rootView.findViewById(R.id.tv_alert);

            rootView.findViewById(R.id.vg_total).setOnClickListener(this);
            rootView.findViewById(R.id.vg_moving).setOnClickListener(this);
            rootView.findViewById(R.id.vg_idle).setOnClickListener(this);
            rootView.findViewById(R.id.vg_stop).setOnClickListener(this);
            rootView.findViewById(R.id.vg_in_active).setOnClickListener(this);
            rootView.findViewById(R.id.vg_alert).setOnClickListener(this);


            swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setColorSchemeColors(
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
                swipeRefreshLayout.setOnRefreshListener(this);
            }

            // status tiles only open details when the matching report is allowed
            if (!ReportConstants.selectedReports.contains("1243")) {
                // Without "1243", every tile, the alert tile included, loses its listener, so taps
                // on them do nothing.
                rootView.findViewById(R.id.vg_total).setOnClickListener(null);
                rootView.findViewById(R.id.vg_moving).setOnClickListener(null);
                rootView.findViewById(R.id.vg_idle).setOnClickListener(null);
                rootView.findViewById(R.id.vg_stop).setOnClickListener(null);
                rootView.findViewById(R.id.vg_in_active).setOnClickListener(null);
                rootView.findViewById(R.id.vg_alert).setOnClickListener(null);
            }

            // "1212" controls only the alert tile, so alert taps need both ids present.
            if (!ReportConstants.selectedReports.contains("1212")) {
                rootView.findViewById(R.id.vg_alert).setOnClickListener(null);
            }
        }

        // The binding looks up vg_dashboard as a required RelativeLayout, so the layout must
        // contain one.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Without network no tile does anything except show the no-network message.
        if (isNetworkAvailable())
            switch (v.getId()) {
                case R.id.vg_alert:
                    // The alert tile tests only for the exact text "0" rather than calling
                    // hasValue, so a non-zero count opens AlertReport.
                    if (alertCount.equals("0")) {
                        AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    } else {
                        // The network is checked again here before the alert report activity
                        // starts.
                        if (isNetworkAvailable()) {
                            Intent alertIntent = new Intent(getActivity(), AlertReport.class);
                            startActivity(alertIntent, null);
                        } else showNoNetwork();
                    }
                    break;
                case R.id.vg_idle:
                    // Each status tile opens the list only when hasValue accepts its count,
                    // passing the matching status string.
                    if (hasValue(idleCount)) {
                        showStatusList("IDLE");
                    } else AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.vg_in_active:
                    if (hasValue(inactiveCount)) {
                        showStatusList("INACTIVE");
                    } else AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.vg_moving:
                    if (hasValue(runningCount)) {
                        showStatusList("RUNNING");
                    } else AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.vg_stop:
                    if (hasValue(stopCount)) {
                        showStatusList("STOP");
                    } else AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.vg_total:
                    if (hasValue(totalCount)) {
                        showStatusList("TOTAL");
                    } else AppUtils.showSnackbar(v, getHostActivity().getString(R.string.nodata_available));
                    break;
            }
        else showNoNetwork();
    }

    private void loadDashboardData(String refreshtype, String vals,
                                   String status, int timeout, String reportId) {
        // The bar is shown before the request; if building or enqueuing throws, the exception is
        // only printed and the bar stays visible.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The callback receives this fragment, and once it has stored the counts it calls
            // displayDashboardValues.
            getViewModel().getDashboardData("getDashboardData", getPrefs().getUserId(),
                    null, false, refreshtype, vals,
                    status, timeout, reportId)
                    .enqueue(new AmbicaDashboardCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasValue(String count) {
        // For example, "12" gives true, while null, "" and "0" give false.
        return count != null && !count.equals("") && !count.equals("0");
    }

    /**
     * The shared extras bundle is reused, so each call overwrites the previous "status";
     * fragmentManager is set in onCreateView.
     */
    private void showStatusList(String status) {
        Fragment fragment = new DashboardDetailFragment();
        // Clears the saved filter so the detail list opens unfiltered.
        getPrefs().setFilter("");
        extras.putString("status", status);
        extras.putBoolean(ReportConstants.openFromDashBoard, true);
        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing the frame container removes the dashboard from view; adding to the back stack
        // lets Back return to it.
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws IllegalStateException when unbound a second time.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            // Runs on every resume, so coming back from a detail list requests the counts again.
            if (firstLoad)
                loadDashboardData("Open", getPrefs().getFilterValues(), "Overview", 0, getPrefs().getReportId());
            else
                loadDashboardData(null, null, null, 0, null);


        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // "Reset" is sent together with the saved filter and report id.
            loadDashboardData("Reset", getPrefs().getFilterValues(), "Overview", 0, getPrefs().getReportId());
        } else {
            showNoNetwork();
        }
        // The swipe spinner stops at once; the progress bar shows the load instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no options menu items.
        setHasOptionsMenu(false);
    }
}
