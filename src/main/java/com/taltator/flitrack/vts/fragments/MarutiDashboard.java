/*
 * Shows vehicle counts per status with each count's share of the total, plus an alert count.
 * Tapping a panel opens a filtered vehicle list or the alert report. onCreateView binds views with
 * ButterKnife and starts the first load, and onResume loads again. Pull-to-refresh sends a Reset
 * request. Replies go to a callback given this fragment, and updateCountViews renders whatever
 * count strings the fields hold.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MarutiDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Unbinder unbinder;
    private Bundle fragmentArgs;
    private FragmentManager fragmentManager;
    TextView tvRunningVehicleCount;
    TextView tvRunningVehicleRatio;
    TextView tvIdleVehicleCount;
    TextView tvIdleVehicleRatio;
    TextView tvStopVehicleCount;
    TextView tvStopVehicleRatio;
    TextView tvInactiveVehicleCount;
    TextView tvInactiveVehicleRatio;
    TextView tvNoDataVehicleCount;
    TextView tvNoDataVehicleRatio;
    TextView tvAllVehicleCount;
    TextView tvAllVehicleRatio;
    TextView tvAlertCount;
    ViewGroup panelRunning;
    ViewGroup panelIdle;
    ViewGroup panelStop;
    ViewGroup panelInactive;
    ViewGroup panelNoData;
    ViewGroup panelAlert;
    ViewGroup panelAll;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Counts are strings starting at 0; each must be a plain integer, since calculateRatio parses
     * them and a non-number throws NumberFormatException.
     */
    String totalCount = "0", runningCount = "0", stopCount = "0", idleCount = "0", inactiveCount = "0", noDataCount="0", alertCount = "0";
    /**
     * Returns str as a percent of totalCount rounded HALF_UP to two decimals. For example, 7 of 12
     * gives the float 58.33333, which rounds to 58.33 and shows as 58.33%. The float round trip
     * drops trailing zeros, so 25 of 100 shows 25.0%. A zero total returns 0.0% before any
     * division.
     */
    private String calculateRatio(String str){
        int val = Integer.parseInt(totalCount);
        if (val == 0) return "0.0%";
        int myVal = Integer.parseInt(str);
        float value = ((float) (myVal * 100)) / val;
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2,RoundingMode.HALF_UP);
        return ((String.valueOf(bigDecimal.floatValue()).concat("%")));
    }

    /**
     * totalCount must be set before this runs, since every ratio divides by it; the all panel is
     * fixed at 100% and the alert count has no ratio.
     */
    void updateCountViews() {
        tvAllVehicleCount.setText(totalCount);
        tvRunningVehicleCount.setText(runningCount);
        tvIdleVehicleCount.setText(idleCount);
        tvStopVehicleCount.setText(stopCount);
        tvInactiveVehicleCount.setText(inactiveCount);
        tvNoDataVehicleCount.setText(noDataCount);
        tvAlertCount.setText(alertCount);
        tvAllVehicleRatio.setText("100%");
        tvRunningVehicleRatio.setText(calculateRatio(runningCount));
        tvIdleVehicleRatio.setText(calculateRatio(idleCount));
        tvStopVehicleRatio.setText(calculateRatio(stopCount));
        tvInactiveVehicleRatio.setText(calculateRatio(inactiveCount));
        tvNoDataVehicleRatio.setText(calculateRatio(noDataCount));
    }

    /**
     * While true, onResume repeats the Open request with report id and token; onCreateView has
     * already sent one before onResume runs.
     */
    boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if(isNetworkAvailable()){
            if(isFirstLoad){
                loadDashboardData("Open", getPrefs().getReportId(), "Overview", 0,getPrefs().getToken());
            }
            else {
                loadDashboardData(null, null, null, 0,null);
            }
        }else{
            showNoNetwork();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.maruti_dashboard, container, false);
        // Binding must come before the panels and swipe layout are used below, because ButterKnife
        // sets those fields.
        unbinder = ButterKnife.bind(this, rootView);
        fragmentArgs = new Bundle();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(R.string.DASHBOARD);
        }

        // Kept for openDetail, which replaces the activity's container with the detail list.
        fragmentManager = getActivity().getSupportFragmentManager();

        panelAll.setOnClickListener(this);
        panelRunning.setOnClickListener(this);
        panelIdle.setOnClickListener(this);
        panelStop.setOnClickListener(this);
        panelInactive.setOnClickListener(this);
        panelNoData.setOnClickListener(this);
        panelAlert.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));

        loadDashboardData("Open", getPrefs().getReportId(), "Overview", 0,getPrefs().getToken());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, so updateCountViews must not run after this; a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Null, empty and 0 all mean the panel has nothing to open.
     */
    private boolean hasData(String value) {
        return !(value == null || value.equals("") || value.equals("0"));
    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            String status;
            // Each status panel opens the detail list only when hasData passes, otherwise it shows
            // a snackbar; for example, runningCount 0 gives the snackbar. The break inside each if
            // skips the snackbar after opening.
            switch (view.getId()) {
                case R.id.panel_running:
                    if (hasData(runningCount)) {
                        status = "RUNNING";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_idle:
                    if (hasData(idleCount)) {
                        status = "IDLE";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_stop:
                    if (hasData(stopCount)) {
                        status = "STOP";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_inactive:
                    if (hasData(inactiveCount)) {
                        status = "INACTIVE";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_no_data:
                    if (hasData(noDataCount)) {
                        status = "NODATA";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_all:
                    if (hasData(totalCount)) {
                        status = "TOTAL";
                        openDetail(status);
                        break;
                    }
                    AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                    break;
                case R.id.panel_alert:
                    // The alert panel uses its own test: only the exact string 0 blocks it, so an
                    // empty count still opens the alert report.
                    if (alertCount.equals("0")) {
                        AppUtils.showSnackbar(view, getHostActivity().getString(R.string.nodata_available));
                        break;
                    }
                    if (!isNetworkAvailable()) {
                        showNoNetwork();
                        break;
                    }
                    startActivity(new Intent(getActivity(), AlertReport.class), null);
                    break;
            }
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; loadDashboardData shows its own loading state.
        swipeRefresh.setRefreshing(false);
        if (isNetworkAvailable())
            loadDashboardData("Reset", getPrefs().getReportId(), "Overview", 0,getPrefs().getToken());
        else
            showNoNetwork();
    }

    /**
     * fragmentArgs is a single Bundle reused for every open, so each call overwrites status and
     * the flag. The detail fragment reads both in onCreateView. addToBackStack lets back return to
     * this dashboard.
     */
    private void openDetail(String status) {
        Fragment fragment = new DashboardDetailFragment();
        getPrefs().setFilter("");
        fragmentArgs.putString("status", status);
        fragmentArgs.putBoolean(ReportConstants.openFromDashBoard, true);
        fragment.setArguments(fragmentArgs);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    private void loadDashboardData(String openId, String userId, String module, int id, String token) {
        showLoading(true);
        try {
            // Sends a null status and a false temperature flag, unlike the detail list, which
            // passes its own status and flag.
            getViewModel().getDashboardSummary("getDashboardData", getPrefs().getUserId(), null, false, openId, userId, module, id, token).enqueue(new MarutiDashboardDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
