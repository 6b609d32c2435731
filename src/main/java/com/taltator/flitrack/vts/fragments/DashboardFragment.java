/*
 * Shows fleet status counts (running, idle, inactive, no data, stopped) and an alert count on a
 * dashboard screen with pull-to-refresh and a circular menu. loadDashboard hides the count labels,
 * shows the loading state and enqueues a getDashboardData request handled by
 * DashboardRetrofitCallback, which stores the counts and calls setValues. onResume loads with
 * filter "Open" plus the user id and auth while firstLoad is true, and with null arguments
 * otherwise; onRefresh loads with "Reset". Tapping the alert image opens AlertReport only when the
 * alert count is not "0" and the network is available.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.circleMenu.CircleMenuView;
import com.taltator.globalgps.vts.R;

public class DashboardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private CircleMenuView circleMenu;
    private ImageView alertImage;
    /**
     * These count labels are hidden while a request runs and are shown again by showCounts.
     */
    TextView runningText, idleText, inactiveText, noDataText, stopText, alertCountText, alertLabel;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Counts are held as display strings, each starting at "0", and hasData treats "0" as no data.
     */
    String stopCount = "0", runningCount = "0", inactiveCount = "0", idleCount = "0", noDataCount = "0", alertCount = "0";
    /**
     * Selects which request onResume sends: the "Open" request with user id and auth while true,
     * or a request with null filter, user and auth otherwise.
     */
    boolean firstLoad = true;

    // Shows the status labels again and fills in the current counts
    void showCounts() {
        runningText.setVisibility(View.VISIBLE);
        idleText.setVisibility(View.VISIBLE);
        inactiveText.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.VISIBLE);
        stopText.setVisibility(View.VISIBLE);
        alertCountText.setVisibility(View.VISIBLE);
        alertLabel.setVisibility(View.VISIBLE);
        alertCountText.setText(alertCount);
        getHostActivity().getString(R.string.running);
        setSpannedText(runningText, runningCount);
        getHostActivity().getString(R.string.inactive);
        setSpannedText(inactiveText, inactiveCount);
        getHostActivity().getString(R.string.idle);
        setSpannedText(idleText, idleCount);
        getHostActivity().getString(R.string.stop);
        setSpannedText(stopText, stopCount);
        getHostActivity().getString(R.string.no_data);
        setSpannedText(noDataText, noDataCount);
    }

    @Override
    public View onCreateView ( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        final View v = inflater.inflate(R.layout.tracknsync_dashboard, container, false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        prefs().load();
        ViewGroup imgBg = (ViewGroup) v.findViewById(R.id.img_bg);
        circleMenu = (CircleMenuView) v.findViewById(R.id.circle_menu);
        alertImage = (ImageView) v.findViewById(R.id.imgAlert);
        runningText = (TextView) v.findViewById(R.id.txtRunning);
        idleText = (TextView) v.findViewById(R.id.txtIdle);
        inactiveText = (TextView) v.findViewById(R.id.txtInactive);
        noDataText = (TextView) v.findViewById(R.id.txtNodata);
        stopText = (TextView) v.findViewById(R.id.txtStop);
        alertCountText = (TextView) v.findViewById(R.id.txtDasAlert);
        alertLabel = (TextView)  v.findViewById(R.id.lblAlert);
        // Only the alert image gets this fragment as its click listener; the status labels get
        // none here.
        alertImage.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        // The colors and refresh listener are set only when the layout contains a swipeRefresh
        // view.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        // When selectedReports lacks "1243", the listeners on the five status labels are cleared.
        // When it lacks "1212", the alert image loses the listener set above, so tapping it does
        // nothing.
        if (!ReportConstants.selectedReports.contains("1243")) {
            runningText.setOnClickListener(null);
            idleText.setOnClickListener(null);
            inactiveText.setOnClickListener(null);
            noDataText.setOnClickListener(null);
            stopText.setOnClickListener(null);
        }
        if (!ReportConstants.selectedReports.contains("1212")) {
            alertImage.setOnClickListener(null);
        }
        // Circle menu selections are handled by CircleMenuListener, which receives this fragment.
        circleMenu.setMenuListener(new CircleMenuListener(this));
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // txtDasAlert is accepted here too, although onCreateView attaches this listener only to
        // imgAlert.
        if (id == R.id.imgAlert || id  == R.id.txtDasAlert) {
            // The trimmed alert count text decides what happens: "0" only shows the no-data
            // snackbar from hasData, and nothing opens.
            if (hasData(alertCountText.getText().toString().trim())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent intent1 = new Intent(getActivity(), AlertReport.class);
                    startActivity(intent1, null);
                }else {
                    NetworkUtils.showNetworkSettingsDialog(getActivity());
                }
            }
        }
    }

    private void setSpannedText(TextView target, String val) {
        //Show the value at size 36
        Spannable wordSpan = new SpannableString(val);
        // AbsoluteSizeSpan(36) is measured in pixels, and the span covers the whole count string.
        wordSpan.setSpan(new AbsoluteSizeSpan(36), 0, val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(wordSpan);
    }

    private void loadDashboard(String filtertype, String userId, String layout, int value, String auth) {
        // The labels stay hidden until the callback calls setValues, so stale counts are not shown
        // while loading.
        showLoading(true);
        runningText.setVisibility(View.INVISIBLE);
        idleText.setVisibility(View.INVISIBLE);
        inactiveText.setVisibility(View.INVISIBLE);
        noDataText.setVisibility(View.INVISIBLE);
        stopText.setVisibility(View.INVISIBLE);
        alertCountText.setVisibility(View.INVISIBLE);
        alertLabel.setVisibility(View.INVISIBLE);
        try {
            // The request is asynchronous. An exception while building or enqueueing it is only
            // printed, and the labels then stay hidden.
            getViewModel().getDashboardData("getDashboardData", prefs().getRequestKey(), null, false, filtertype, userId, layout, value, auth)
                    .enqueue(new DashboardRetrofitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean checkHasData(String count) {
        return hasData(count);
    }

    // Called by DashboardRetrofitCallback once the counts are stored
    void setValues() {
        showCounts();
    }

    /**
     * Returns false only for exactly "0", and in that case also shows a no-data snackbar anchored
     * on circleMenu. Any other string counts as data, and a null count throws.
     */
    boolean hasData(String count) {
        boolean hasData = true;
        if (count.equals("0")) {
            hasData = false;
            AppUtils.showSnackbar(circleMenu, getHostActivity().getString(R.string.nodata_available));
        }
        return hasData;
    }
    @Override public void onResume ( ) {
        super.onResume();
        // The dashboard reloads on every resume when online; otherwise the no-network state is
        // shown.
        try {
            if (isNetworkAvailable()) {
                if (firstLoad) {
                    loadDashboard("Open", prefs().getUserId(), "Overview", 0, prefs().getAuth());
                } else {
                    loadDashboard(null, null, null , 0, null);
                }
            }
            else
                showNoNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onAttach ( Context context ) {
        // The host is stored as a FragmentActivity, so a context of any other type throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                loadDashboard("Reset", prefs().getUserId(), "Overview", 0, prefs().getAuth());
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The swipe indicator is stopped as soon as the request is enqueued, not when it
        // completes; progress is shown instead by the loading state from loadDashboard.
        swipeRefresh.setRefreshing(false);
    }
}
