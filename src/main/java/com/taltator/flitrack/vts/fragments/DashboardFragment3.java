/*
 * Fleet dashboard screen that shows six vehicle status counters: total, running, stop, inactive,
 * idle and no data. onResume and pull-to-refresh each start a getDashboardData request through the
 * view model, and DashboardDataCallback writes the results into this fragment's package-private
 * count fields and text views, so those fields are state shared by both classes. The first request
 * sends the "Open" flag with the saved start date and vehicle group. Once a reply has arrived,
 * initialLoad is false and resumes send only nulls, while a swipe sends "Reset". Tapping a counter
 * opens DashboardDetailFragment with the matching status, or shows a snackbar when that count
 * reads as empty or zero.
 */
package com.taltator.flitrack.vts.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;

public class DashboardFragment3 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    /**
     * Written by DashboardDataCallback when a reply arrives; onClick reads the running, stop,
     * inactive and idle views to decide whether to navigate.
     */
    TextView tvTotal, tvRunning, tvInactive, tvStop, tvIdle, tvNoData;
    /**
     * The counts are kept as strings and start at "0". They hold their last received values, and
     * the callback writes them out again even when a reply has no records.
     */
    String runningCount = "0", stopCount = "0", inactiveCount = "0", idleCount = "0", noDataCount = "0", totalCount = "0";
    private FragmentManager fragmentManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * Stays true until the first reply reaches DashboardDataCallback; onResume reads it to choose
     * between the filtered request and the null-argument request.
     */
    boolean initialLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matro_dashaboard, container, false);


        if (getActivity() != null) {
            // The cast assumes the host is an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(R.string.DASHBOARD);
        }

        // onClick uses the activity's fragment manager to replace frame_container with the detail
        // screen.
        fragmentManager = getActivity().getSupportFragmentManager();

        tvTotal = rootView.findViewById(R.id.tvTotal);
        progressBar = rootView.findViewById(R.id.pbDashboard);
        tvRunning = rootView.findViewById(R.id.tvRunning);
        tvInactive = rootView.findViewById(R.id.tvInactive);
        tvStop = rootView.findViewById(R.id.tvStop);
        tvIdle = rootView.findViewById(R.id.tvIdle);
        tvNoData = rootView.findViewById(R.id.tvNoData);

        // Listeners are set on all six counter groups first, then removed again below when report
        // "1243" is not selected.
        rootView.findViewById(R.id.vgTotal).setOnClickListener(this);
        rootView.findViewById(R.id.vgRunning).setOnClickListener(this);
        rootView.findViewById(R.id.vgStop).setOnClickListener(this);
        rootView.findViewById(R.id.vgInactive).setOnClickListener(this);
        rootView.findViewById(R.id.vgIdle).setOnClickListener(this);
        rootView.findViewById(R.id.vgNoData).setOnClickListener(this);


        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        // The refresh listener is registered only when the layout contains swipeRefresh, so
        // onRefresh is only reached with a non-null swipeRefreshLayout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // Without report "1243" the counters are not clickable
        if (!ReportConstants.selectedReports.contains("1243")) {

            // The check runs only in onCreateView, so a change to the selected reports takes
            // effect the next time the view is created.
            rootView.findViewById(R.id.vgTotal).setOnClickListener(null);
            rootView.findViewById(R.id.vgRunning).setOnClickListener(null);
            rootView.findViewById(R.id.vgStop).setOnClickListener(null);
            rootView.findViewById(R.id.vgInactive).setOnClickListener(null);
            rootView.findViewById(R.id.vgIdle).setOnClickListener(null);
            rootView.findViewById(R.id.vgNoData).setOnClickListener(null);

        }

        return rootView;

    }

    /**
     * Shows the progress bar, then builds the call with the fixed action name "getDashboardData",
     * the user id, null and false, followed by the given filter arguments. The call is enqueued
     * with DashboardDataCallback, which hides the bar when the reply arrives.
     */
    private void fetchDashboardData(String flag, String startdate, String monitoringPage,
                                    int getLiveupdateehiclecount, String vehicleGroupId) {

        progressBar.setVisibility(View.VISIBLE);

        try {
            Call<ApiResponse> call;
                call = getViewModel().getDashboardData
                        ("getDashboardData", getPrefs().getUserId(), null, false,
                                flag, startdate, monitoringPage, getLiveupdateehiclecount, vehicleGroupId);

            // enqueue is asynchronous, so the counts and views change later on the callback.
            call.enqueue(new DashboardDataCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Without a network no request is sent and initialLoad is not changed.
            if (isNetworkAvailable()) {
                if (initialLoad) {
                    // For example, the first resume after creation sends flag "Open", page
                    // "Overview" and count 0, together with the stored start date and vehicle
                    // group.
                    fetchDashboardData("Open", getPrefs().getStartDate(), "Overview",
                            0, getPrefs().getVehicleGroupId());
                } else {
                    // After any reply, for example when returning from the detail screen, every
                    // filter argument is null.
                    fetchDashboardData(null, null, null, 0, null);
                }

            } else {
                showNoNetwork();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Sends "Reset" with the same date, page and group as the first load; the callback,
            // not this method, updates initialLoad.
            fetchDashboardData("Reset", getPrefs().getStartDate(), "Overview",
                    0, getPrefs().getVehicleGroupId());
        } else {
            showNoNetwork();
        }
        // The swipe spinner stops at once, because the fragment's own progress bar shows the
        // pending request.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // The filter text is cleared on every counter tap, including taps that only show a
        // message.
        getPrefs().setFilterText("");
        String status = "";
        String msg = "";
        switch (v.getId()) {
            case R.id.vgTotal:

                // Total always navigates, without the empty or zero check used for the other
                // counters.
                Fragment fragment = new DashboardDetailFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                // Back-stack names are "11" for total, running and idle, "14" for stop and "12"
                // for inactive.
                transaction.addToBackStack("11");
                transaction.commit();

                Bundle bundle = new Bundle();
                bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                status = "TOTAL";
                bundle.putString("status", status);

                // commit only schedules the transaction, so the arguments set after it are in
                // place before the fragment is created.
                fragment.setArguments(bundle);


                break;
            case R.id.vgRunning:

                // When either Utils.isEmptyText check, against "" or "0", passes, only a no-data
                // message is prepared and nothing is committed.
                if (Utils.isEmptyText(tvRunning, "") || Utils.isEmptyText(tvRunning, "0")) {
                    msg = getHostActivity().getString(R.string.nodata_available);
                } else {

                    fragment = new DashboardDetailFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack("11");
                    transaction.commit();

                    bundle = new Bundle();
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    status = "RUNNING";
                    bundle.putString("status", status);

                    fragment.setArguments(bundle);
                }

                break;

            case R.id.vgStop:

                if (Utils.isEmptyText(tvStop, "") || Utils.isEmptyText(tvStop, "0")) {
                    msg = getHostActivity().getString(R.string.nodata_available);
                } else {
                    fragment = new DashboardDetailFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack("14");
                    transaction.commit();

                    bundle = new Bundle();
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    status = "STOP";
                    bundle.putString("status", status);

                    fragment.setArguments(bundle);
                }

                break;

            case R.id.vgInactive:

                if (Utils.isEmptyText(tvInactive, "") || Utils.isEmptyText(tvInactive, "0")) {
                    msg = getHostActivity().getString(R.string.nodata_available);
                } else {

                    fragment = new DashboardDetailFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack("12");
                    transaction.commit();

                    bundle = new Bundle();
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    status = "INACTIVE";
                    bundle.putString("status", status);

                    fragment.setArguments(bundle);
                }

                break;

            case R.id.vgIdle:

                if (Utils.isEmptyText(tvIdle, "") || Utils.isEmptyText(tvIdle, "0")) {
                    msg = getHostActivity().getString(R.string.nodata_available);
                } else {
                    fragment = new DashboardDetailFragment();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack("11");
                    transaction.commit();

                    bundle = new Bundle();
                    bundle.putBoolean(ReportConstants.openFromDashBoard, true);
                    status = "IDLE";
                    bundle.putString("status", status);

                    fragment.setArguments(bundle);
                }

                break;

            case R.id.vgNoData:

                // No Data never navigates; it always shows the no_data text.
                msg = getHostActivity().getString(R.string.no_data);

                break;


            default:
                break;
        }

        // msg stays empty in every branch that navigates, so the snackbar appears only for the
        // no-data cases.
        if (!msg.isEmpty())
            AppUtils.showSnackbar(v, msg);

    }
}
