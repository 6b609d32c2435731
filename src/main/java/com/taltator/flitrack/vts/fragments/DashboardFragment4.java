/*
 * Shows the fleet status dashboard. The inflated view has tappable status tiles, and each resume
 * or pull-to-refresh asks the view model for the counts; the callback stores the first row's
 * values in the string fields and writes them into the tiles. Taps read those same fields, so a
 * tile whose count is still "0" shows a snackbar instead of opening the vehicle status list
 * filtered by that status, while the alert tile opens the alert report. The tiles are hidden at
 * the start of each request and made visible again by updateCounts, which the success path calls.
 * The first resume sends an "Open" request with the stored activation type and dashboard option;
 * later resumes send nulls.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.VerticalTextView;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

public class DashboardFragment4 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Counts are kept as the server's strings and start at "0", so hasCount blocks every status
     * tile except total until a reply has filled them in.
     */
    String stopCount="0";
    String runningCount="0";
    String inactiveCount="0";
    String idleCount="0";
    String noDataCount="0";
    String totalCount="0";
    String alertCount="0";
    /**
     * Cleared by the first reply of any kind, though not by a failure; after that, onResume stops
     * sending the "Open" request parameters.
     */
    boolean initialLoad = true;
    private SwipeRefreshLayout swipeRefresh;
    TextView totalView, runningView, idleView, inactiveView, stopView, alertView;
    private View totalContainer, alertContainer, runningContainer, stopContainer, inactiveContainer, idleContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.samtracker_dashboard, container, false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        getPrefs().resetSelection();
        ViewGroup imgBack = (ViewGroup) v.findViewById(R.id.img_bg);
        totalView = (TextView)v.findViewById(R.id.txtTotal);
        runningView = (TextView)v.findViewById(R.id.txtRunning);
        idleView = (TextView)v.findViewById(R.id.txtIdle);
        inactiveView = (TextView)v.findViewById(R.id.txtInactive);
        // The support-number view is cast to VerticalTextView, so the layout must use that widget
        // at this id or the cast throws.
        TextView tv_support_no = (VerticalTextView) v.findViewById(R.id.tv_support_no);
        stopView = (TextView)v.findViewById(R.id.txtStop);
        alertView = (TextView)v.findViewById(R.id.txtDasAlert);
        alertContainer = v.findViewById(R.id.view_alert);
        totalContainer = v.findViewById(R.id.view_total);
        stopContainer = v.findViewById(R.id.view_stop);
        inactiveContainer = v.findViewById(R.id.view_inactive);
        runningContainer = v.findViewById(R.id.view_running);
        idleContainer = v.findViewById(R.id.view_idle);
        // Each text view and its surrounding container get this fragment as listener, so a tap on
        // either reaches the same case in onClick.
        totalView.setOnClickListener(this);
        runningView.setOnClickListener(this);
        idleView.setOnClickListener(this);
        inactiveView.setOnClickListener(this);
        stopView.setOnClickListener(this);
        totalContainer.setOnClickListener(this);
        alertContainer.setOnClickListener(this);
        stopContainer.setOnClickListener(this);
        inactiveContainer.setOnClickListener(this);
        runningContainer.setOnClickListener(this);
        idleContainer.setOnClickListener(this);
        this.swipeRefresh = (SwipeRefreshLayout)v.findViewById(R.id.swipeRefresh);
        // Without a refresh layout in the inflated view, no pull-to-refresh is wired.
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(this.getResources(), R.color.mapBlue, null), android.support.v4.content.res.ResourcesCompat.getColor(this.getResources(), R.color.mapGreen, null), android.support.v4.content.res.ResourcesCompat.getColor(this.getResources(), R.color.mapYellow, null));
            this.swipeRefresh.setOnRefreshListener(this);
        }
        // The font is loaded from the app's assets each time the view is created and is applied
        // only to the support-number text.
        Typeface font = Typeface.createFromAsset(getHostActivity().getAssets(), "BankGthd.ttf");
        tv_support_no.setTypeface(font);

        // Status tiles and the alert tile only react to clicks when the matching report is enabled
        if (!ReportConstants.selectedReports.contains("1243")){
            // This must stay after the listener setup above. Both the text views and the status
            // containers are cleared.
            totalView.setOnClickListener(null);
            runningView.setOnClickListener(null);
            idleView.setOnClickListener(null);
            inactiveView.setOnClickListener(null);
            stopView.setOnClickListener(null);
            totalContainer.setOnClickListener(null);
            runningContainer.setOnClickListener(null);
            idleContainer.setOnClickListener(null);
            inactiveContainer.setOnClickListener(null);
            stopContainer.setOnClickListener(null);
        }
        if (!ReportConstants.selectedReports.contains("1212")){
            alertContainer.setOnClickListener(null);
        }
        return v;
    }

    /**
     * Puts the count on the first line and the title on the second, enlarging only the count. For
     * count "12" and title "Running" the text is "12\nRunning", with a 50-pixel size span over
     * characters 0 to 2.
     */
    private void setCountText(TextView textView, String count, String titleOfCount){
            String countStr = count + "\n" + titleOfCount;
            Spannable ss1 = new SpannableString(countStr);
            ss1.setSpan(new AbsoluteSizeSpan(50), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss1);
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle carries the status filter and the flag that tells the vehicle status
        // screen it was opened from the dashboard.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The total tile opens the list without a hasCount check, so it opens even when every
            // count is zero.
            case R.id.txtTotal:
            case R.id.view_total: {
                    bundle.putString("status", "TOTAL");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
            }
            break;
            case R.id.txtRunning:
            case R.id.view_running: {
                if (hasCount(runningCount)) {
                    bundle.putString("status", "RUNNING");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
                }
            }
            break;
            case R.id.txtIdle:
            case R.id.view_idle: {
                if (hasCount(idleCount)) {
                    bundle.putString("status", "IDLE");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
                }
            }
            break;
            case R.id.txtInactive:
            case R.id.view_inactive: {
                if (hasCount(inactiveCount)) {
                    bundle.putString("status", "INACTIVE");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
                }
            }
            break;
            case R.id.txtStop:
            case R.id.view_stop: {
                if (hasCount(stopCount)) {
                    bundle.putString("status", "STOP");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
                }
            }
            break;
            // For no-data only the text id is matched; no container id leads to this case.
            case R.id.txtNodata:
                if (hasCount(noDataCount)) {
                    bundle.putString("status", "NODATA");
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    MainActivity.instance.openFragment(ReportConstants.vehicleStatus, bundle, true);
                }
            break;
            // The alert tile needs a nonzero alert count and a network connection. Without a
            // connection, the network settings dialog is shown instead of the report.
            case R.id.view_alert:
                if (hasCount(alertCount)){
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), AlertReport.class), null);
                    } else
                        NetworkUtils.showNetworkSettingsDialog(getActivity());
                }
            break;
        }
    }

    private void loadDashboard(String action, String activationType, String screen, int page, String dashboardOption) {
        // All six tiles are hidden until the reply arrives; nothing on the error or failure paths
        // below makes them visible again.
        totalView.setVisibility(View.INVISIBLE);
        runningView.setVisibility(View.INVISIBLE);
        idleView.setVisibility(View.INVISIBLE);
        inactiveView.setVisibility(View.INVISIBLE);
        stopView.setVisibility(View.INVISIBLE);
        alertView.setVisibility(View.INVISIBLE);
        try {
            // The call is enqueued, so the callback runs later. The parameters pass straight
            // through from onResume or onRefresh.
            getViewModel().getDashboardData("getDashboardData", getPrefs().getUserId(), null, false, action, activationType,screen,page, dashboardOption).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                    getPrefs().setMessage("");
                    // Set before the body is checked, so an error reply also ends the initial-load
                    // phase.
                    initialLoad = false;
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResponse body = response.body();
                        if(body != null){
                            if("SUCCESS".equals(body.status)){
                                showLoading(false);
                                // An empty list leaves the earlier counts in place, and
                                // updateCounts shows them again.
                                if(body.data.size()>0) {
                                    com.google.gson.JsonObject mainObj = body.data.get(0);
                                    // A missing key throws here, and the catch below reports it
                                    // with an "error" toast.
                                    runningCount = mainObj.get("RUNNING").getAsString();
                                    stopCount = mainObj.get("STOP").getAsString();
                                    inactiveCount = mainObj.get("INACTIVE").getAsString();
                                    idleCount = mainObj.get("IDLE").getAsString();
                                    noDataCount = mainObj.get("NODATA").getAsString();
                                    totalCount = mainObj.get("TOTAL").getAsString();
                                    alertCount = mainObj.get("ALERTS").getAsString();
                                }
                                updateCounts();

                            }else {
                                showToast(getHostActivity().getString(R.string.oops_something_wrong_server));
                                showLoading(false);
                            }
                        }else{
                            showToast(getHostActivity().getString(R.string.oops_something_wrong_server));
                            showLoading(false);
                        }
                    } catch (Exception e) {

                        // This catch also takes a TOTAL value that Integer.parseInt rejects in
                        // updateCounts, by which point the tiles have already been made visible.
                        Log.e("dashboard", "msg", e);
                        showToast("error");
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    Log.e("getDashboardData", "" + t.getMessage());
                    showToast(getHostActivity().getString(R.string.oops_something_wrong_server));
                    showLoading(false);
                }
            });
        }catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the call land here; problems with
            // the reply are handled inside the callback.
            e.printStackTrace();
        }
    }

    private void updateCounts() {
            // The tiles become visible before any text is set, so if parsing TOTAL throws, they
            // reappear with their previous text.
            totalView.setVisibility(View.VISIBLE);
            runningView.setVisibility(View.VISIBLE);
            idleView.setVisibility(View.VISIBLE);
            inactiveView.setVisibility(View.VISIBLE);
            stopView.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.VISIBLE);
            alertView.setText(alertCount);
            // The total is also saved to preferences as an int. A value such as "" or "12.0"
            // throws NumberFormatException here and stops the remaining tiles from updating.
            getPrefs().setTotalVehicles(Integer.parseInt(totalCount));
            setCountText(totalView, totalCount, getHostActivity().getString(R.string.total));
            setCountText(runningView, runningCount, getHostActivity().getString(R.string.running));
            setCountText(inactiveView, inactiveCount, getHostActivity().getString(R.string.inactive));
            setCountText(idleView, idleCount, getHostActivity().getString(R.string.idle));
            setCountText(stopView, stopCount, getHostActivity().getString(R.string.stop));
            setCountText(alertView, alertCount, getHostActivity().getString(R.string.alert));
    }

    /**
     * Only the exact string "0" counts as empty, so "00" or an empty string pass. On "0", a
     * snackbar anchored to the alert container reports that no data is available.
     */
    private boolean hasCount(String count) {
        if (count.equals("0")){
            AppUtils.showSnackbar(alertContainer, getHostActivity().getString(R.string.nodata_available));
            return false;
        }
        return true;
    }

    // Called by DashboardSummaryCallback once the counts are stored
    void updateDashboardViews() {
        updateCounts();
    }

    @Override
    public void onResume() {
        // Reloads on every resume, not only the first, as long as a network is available.
        super.onResume();
        try {
            if (isNetworkAvailable()) {
                if (initialLoad) {
                    loadDashboard("Open", getPrefs().getActivationType(), "Overview",0, getPrefs().getDashboardOption());
                }
                else loadDashboard(null, null,null,0, null);
            }
            else {
                showNoNetwork();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The activity is stored before super.onAttach runs; the cast throws if the host is not a
        // FragmentActivity.
        this.activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                // A pull sends a "Reset" request with the stored activation type and dashboard
                // option.
                loadDashboard("Reset", getPrefs().getActivationType(), "Overview", 0, getPrefs().getDashboardOption());
            }
            else{
                showNoNetwork();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner is stopped right after the request is queued rather than when the reply
        // arrives, and also when there is no network.
        this.swipeRefresh.setRefreshing(false);
    }
}
