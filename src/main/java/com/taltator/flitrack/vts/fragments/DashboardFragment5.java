/*
 * Shows a fleet dashboard of vehicle counts by status plus an alert count, and opens the matching
 * detail screen when a tile is tapped. onCreateView binds the count views and routes every tile to
 * onClick. onResume and a swipe refresh call loadDashboard, which hides the counts and enqueues a
 * getDashboardData request answered by DashboardResponseHandler, and displayDashboardValues later
 * shows the string count fields again. The count fields start at "0" and are read by onClick, so
 * taps before a reply are refused with a snackbar, except on the Total tile.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class DashboardFragment5 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Counts are kept as the server's strings, and "0" is the value checkHasData treats as empty.
     */
    String stopCount = "0";
    String runningCount = "0";
    String inactiveCount = "0";
    String idleCount = "0";
    String nodataCount = "0";
    String totalCount = "0";
    String alertCount = "0";
    boolean initialLoad = true;
    TextView totalText, runningText, stopText, inactiveText, idleText, nodataText, alertCountText, alertLabel;
    private SwipeRefreshLayout swipeRefresh;
    private ViewGroup totalLayout, runningLayout, stopLayout, inactiveLayout, idleLayout, nodataLayout;
    private RelativeLayout alertLayout;

    // Shows the counts received from the server
    void displayDashboardValues() {
        // This undoes the hiding done by loadDashboard.
        totalText.setVisibility(View.VISIBLE);
        runningText.setVisibility(View.VISIBLE);
        idleText.setVisibility(View.VISIBLE);
        inactiveText.setVisibility(View.VISIBLE);
        nodataText.setVisibility(View.VISIBLE);
        stopText.setVisibility(View.VISIBLE);
        alertCountText.setVisibility(View.VISIBLE);
        alertLabel.setVisibility(View.VISIBLE);
        // Integer.parseInt throws NumberFormatException for a total that is not a plain integer,
        // such as "" or "12.0". In that case the views are already visible but still show their
        // old text. The parsed total is also saved to prefs.
        getPrefs().setTotalVehicleCount(Integer.parseInt(totalCount));
        // Each label is the count, a space and then the localized status word, so a total of "12"
        // becomes "12 " followed by the R.string.total text.
        totalText.setText("" + totalCount + " " + getHostActivity().getString(R.string.total));
        runningText.setText("" + runningCount + " " + getHostActivity().getString(R.string.running));
        idleText.setText("" + idleCount + " " + getHostActivity().getString(R.string.idle));
        inactiveText.setText("" + inactiveCount + " " + getHostActivity().getString(R.string.inactive));
        nodataText.setText("" + nodataCount + " " + getHostActivity().getString(R.string.no_data));
        stopText.setText("" + stopCount + " " + getHostActivity().getString(R.string.stop));
        // The alert count is shown bare, and onClick later reads it back from this view rather
        // than from alertCount.
        alertCountText.setText(alertCount);
    }

    // Called by DashboardResponseHandler once the counts are stored
    static void updateCounts(DashboardFragment5 fragment) {
        fragment.displayDashboardValues();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.lay_dashboard_sigvtsngt, viewGroup, false);

        // The title is set only when the fragment is attached and the host has a support action
        // bar.
        if (getActivity() != null) {
            android.support.v7.app.ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setTitle(R.string.DASHBOARD);
            }
        }
        // Views are bound and listeners set whatever the network state, so a resume after the
        // network comes back finds them.
        if (getActivity() != null) {
            getPrefs().refresh();
            android.view.ViewGroup backgroundImage = (android.view.ViewGroup) root.findViewById(R.id.img_bg);

            alertLayout = (RelativeLayout) root.findViewById(R.id.imgAlert);
            totalText = (TextView) root.findViewById(R.id.txtTotal);
            runningText = (TextView) root.findViewById(R.id.txtRunning);
            idleText = (TextView) root.findViewById(R.id.txtIdle);
            inactiveText = (TextView) root.findViewById(R.id.txtInactive);
            nodataText = (TextView) root.findViewById(R.id.txtNodata);
            stopText = (TextView) root.findViewById(R.id.txtStop);
            alertCountText = (TextView) root.findViewById(R.id.txtDasAlert);
            alertLabel = (TextView) root.findViewById(R.id.lblAlert);
            totalLayout = (ViewGroup) root.findViewById(R.id.rl_Total);
            runningLayout = (ViewGroup) root.findViewById(R.id.rl_running);
            stopLayout = (ViewGroup) root.findViewById(R.id.rl_stop);
            inactiveLayout = (ViewGroup) root.findViewById(R.id.rl_inactive);
            idleLayout = (ViewGroup) root.findViewById(R.id.rl_idle);
            nodataLayout = (ViewGroup) root.findViewById(R.id.rl_nodata);

            // Every tile routes to the single onClick below, which tells them apart by view id.
            totalLayout.setOnClickListener(this);
            runningLayout.setOnClickListener(this);
            idleLayout.setOnClickListener(this);
            inactiveLayout.setOnClickListener(this);
            nodataLayout.setOnClickListener(this);
            stopLayout.setOnClickListener(this);
            alertLayout.setOnClickListener(this);

            swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
            // The refresh listener is set only when the layout has a SwipeRefreshLayout, which is
            // why onRefresh can use swipeRefresh without a null check.
            if (swipeRefresh != null) {
                swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                        android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
                swipeRefresh.setOnRefreshListener(this);
            }

            // When selectedReports lacks this code, the status tiles stay visible but lose their
            // listener, so taps on them do nothing. The alert tile is governed separately by the
            // next code.
            if (!ReportConstants.selectedReports.contains("1243")) {
                totalLayout.setOnClickListener(null);
                runningLayout.setOnClickListener(null);
                idleLayout.setOnClickListener(null);
                inactiveLayout.setOnClickListener(null);
                nodataLayout.setOnClickListener(null);
                stopLayout.setOnClickListener(null);
            }

            if (!ReportConstants.selectedReports.contains("1212")) {
                alertLayout.setOnClickListener(null);
            }
        }
        return root;
    }

    private void loadDashboard(final String requestString, final String format, final String reportName,
                               final int reportId, final String filters) {
        // Counts are hidden so old numbers are not on screen while a request is in flight.
        totalText.setVisibility(View.INVISIBLE);
        runningText.setVisibility(View.INVISIBLE);
        idleText.setVisibility(View.INVISIBLE);
        inactiveText.setVisibility(View.INVISIBLE);
        nodataText.setVisibility(View.INVISIBLE);
        stopText.setVisibility(View.INVISIBLE);
        alertCountText.setVisibility(View.INVISIBLE);
        alertLabel.setVisibility(View.INVISIBLE);

        showLoading(true);
        try {
            // The handler is given this fragment so the reply can update it. If building or
            // enqueuing the call throws, the exception is only printed and the counts stay hidden.
            getViewModel().requestReport("getDashboardData", getPrefs().getUserId(), null,
                    false, requestString, format, reportName, reportId, filters)
                    .enqueue(new DashboardResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle carries the from-dashboard flag for every tile, and the status string added
        // below picks the list that is shown.
        Bundle argument = new Bundle();
        argument.putBoolean(ReportConstants.openFromDashBoard, true);

        switch (v.getId()) {
            case R.id.rl_Total:

                // Total opens without a count check, so it works even when the total is "0".
                argument.putString("status", "TOTAL");
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
            case R.id.rl_running:

                // The count field decides, not the view text. For example, runningCount "0" shows
                // a snackbar on the running text and opens nothing.
                if (checkHasData(runningText, runningCount)) {
                    argument.putString("status", "RUNNING");
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                }
                break;
            case R.id.rl_stop:

                if (checkHasData(stopText, stopCount)) {
                    argument.putString("status", "STOP");
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                }
                break;
            case R.id.rl_inactive:

                if (checkHasData(inactiveText, inactiveCount)) {
                    argument.putString("status", "INACTIVE");
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                }
                break;
            case R.id.rl_idle:

                if (checkHasData(idleText, idleCount)) {
                    argument.putString("status", "IDLE");
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                }
                break;
            case R.id.rl_nodata:

                if (checkHasData(nodataText, nodataCount)) {
                    argument.putString("status", "NODATA");
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                }
                break;

            // Both ids lead here. The check uses the alert text as displayed, and the report
            // screen opens only with a network connection; otherwise the network settings dialog
            // is shown.
            case R.id.imgAlert:
            case R.id.txtDasAlert:
                if (checkHasData(alertLayout, alertCountText.getText().toString().trim())) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        Intent intent = new Intent(getActivity(), AlertReport.class);
                        startActivity(intent, null);
                    } else {
                        NetworkUtils.showNetworkSettingsDialog(getActivity());
                    }
                }
                break;
        }

    }

    private boolean checkHasData(View front, String hasData) {
        // Only the exact string "0" counts as empty, so "00" or "" pass, and a null argument
        // throws NullPointerException.
        if (hasData.equals("0")) {
            // The snackbar is anchored to the view passed in by the caller.
            AppUtils.showSnackbar(front, getHostActivity().getString(R.string.nodata_available));
            return false;
        } else
            return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Without network nothing is requested, and the counts keep whatever visibility they
            // had.
            if (isNetworkAvailable()) {
                // The first branch sends the Open request with the saved format and filters; the
                // other passes null for every string argument.
                if (initialLoad) {
                    loadDashboard("Open", getPrefs().getFormat(), "Overview", 0,
                            getPrefs().getFilters());
                } else {
                    loadDashboard(null, null, null, 0,
                            null);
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
        // The context is stored as the host activity before super.onAttach runs. A context that is
        // not a FragmentActivity throws ClassCastException here.
        this.activity = (android.support.v4.app.FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                // A pull always sends the Reset request with the saved format and filters,
                // whatever initialLoad holds.
                loadDashboard("Reset", getPrefs().getFormat(), "Overview", 0,
                        getPrefs().getFilters());
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pull indicator is stopped right after enqueuing, not when the reply arrives, so it
        // disappears at once while the request is still pending.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
