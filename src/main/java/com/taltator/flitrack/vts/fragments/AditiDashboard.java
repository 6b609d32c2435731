/*
 * Shows a vehicle dashboard whose tiles hold per-status counts, loads those counts from the API
 * whenever the fragment resumes or the user swipes to refresh, and turns tile taps into
 * navigation. onCreateView finds the count views and attaches this fragment as the click and
 * refresh listener. It then detaches click handling from tiles whose report id is absent from
 * ReportConstants.selectedReports. loadDashboard shows the progress bar and passes the response to
 * an AditiDashboardResponseHandler built on this fragment. onClick opens a DashboardDetailFragment
 * in frame_container with a status argument, or starts AlertReport, and falls back to a snackbar
 * when the tile's count reads empty or zero.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.Utils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class AditiDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private FragmentManager fragmentManager;
    private SwipeRefreshLayout swipeRefresh;

    ProgressBar progressBar;

    TextView runningView;
    TextView stopView;
    TextView idleView;
    TextView inactiveView;
    TextView noDataView;
    TextView alertView;
    TextView totalView;

    /**
     * Count strings start at "0"; the checks in onClick read the text of the count views, not
     * these fields.
     */
    String totalCount = "0", runningCount = "0", stopCount = "0", inactiveCount = "0", idleCount = "0", noDataCount = "0", alertCount = "0";

    Unbinder unbinder;
    /**
     * While true, onResume requests the "Open" search with the saved date and vehicle filter; when
     * false, it requests with every filter null.
     */
    boolean firstOpen = true;

    public AditiDashboard() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.taltator.globalgps.vts.R.layout.aditi_dashboard, container, false);

        // Taken from the activity so detail fragments replace the activity's frame_container
        // rather than a container inside this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();

        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }
        totalView = rootView.findViewById(R.id.tvTotal);
        progressBar = rootView.findViewById(R.id.pbDashboard);
        runningView = rootView.findViewById(R.id.tvRunning);
        inactiveView = rootView.findViewById(R.id.tvInactive);
        stopView = rootView.findViewById(R.id.tvStop);
        idleView = rootView.findViewById(R.id.tvIdle);
        noDataView = rootView.findViewById(R.id.tvNoData);
        alertView = rootView.findViewById(R.id.tvAlert);
        // Every tile starts with this fragment as its listener; the report checks below may remove
        // it again, after which the tile ignores taps.
        rootView.findViewById(R.id.vgTotal).setOnClickListener(this);
        rootView.findViewById(R.id.vgRunning).setOnClickListener(this);
        rootView.findViewById(R.id.vgStop).setOnClickListener(this);
        rootView.findViewById(R.id.vgInactive).setOnClickListener(this);
        rootView.findViewById(R.id.vgIdle).setOnClickListener(this);
        rootView.findViewById(R.id.vgNoData).setOnClickListener(this);
        rootView.findViewById(R.id.vgAlert).setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // The three colours cycle in the refresh spinner; without a swipeRefresh view no
            // refresh listener is set and onRefresh is never called.
            swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }

        // tiles stay clickable only when the matching report is among the selected reports
        if (!ReportConstants.selectedReports.contains("1243")) {
            rootView.findViewById(R.id.vgTotal).setOnClickListener(null);
            rootView.findViewById(R.id.vgRunning).setOnClickListener(null);
            rootView.findViewById(R.id.vgStop).setOnClickListener(null);
            rootView.findViewById(R.id.vgInactive).setOnClickListener(null);
            rootView.findViewById(R.id.vgIdle).setOnClickListener(null);
            rootView.findViewById(R.id.vgNoData).setOnClickListener(null);
        }

        // The alert tile depends on its own report id, separate from the one that gates the six
        // status tiles.
        if (!ReportConstants.selectedReports.contains("1212")) {
            rootView.findViewById(R.id.vgAlert).setOnClickListener(null);
        }


        // Each status view gets its own oval drawable in its status colour; the alert tile gets a
        // rounded rectangle below instead.
        setOvalBackground(runningView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cMoving));
        setOvalBackground(stopView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cStop));
        setOvalBackground(idleView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cIdle));
        setOvalBackground(inactiveView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cInActive));
        setOvalBackground(noDataView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cNoData));
        setOvalBackground(totalView, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cTotal));

        LinearLayout alerts = rootView.findViewById(R.id.vgAlert);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, so the visible corner size changes with
        // screen density.
        gradientDrawable.setCornerRadius(8);
        gradientDrawable.setColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.cAlert));
        alerts.setBackground(gradientDrawable);

        // Binding goes through AditiDashboard_ViewBinding, whose constructor requires a ViewGroup
        // with id vg_dashboard inside rootView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * A fresh drawable per call keeps colours from being shared between views.
     */
    private void setOvalBackground(View view, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        view.setBackground(bg);
    }

    /**
     * The request runs asynchronously through enqueue, with the progress bar already visible; an
     * exception while building or queuing the call is only printed.
     */
    private void loadDashboard(String searchType, String searchDate, String searchSource, int currentPageNumber, String vehicleSearch) {
        progressBar.setVisibility(View.VISIBLE);
        // Action name sent with every dashboard request; the user id comes from stored
        // preferences, and the third and fourth arguments are always null and false.
        String pValue = "getDashboardData";
        try {
            getApiService().fetchDashboard(pValue, getPrefs().getUserId(), null, false, searchType, searchDate, searchSource, currentPageNumber, vehicleSearch)
                    .enqueue(new AditiDashboardResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard contributes no options menu items.
        setHasOptionsMenu(false);
    }

    @Override
    public void onClick(View view) {
        Bundle args;
        // A new detail fragment is created on every tap, but only the total and the four status
        // branches attach it.
        DashboardDetailFragment df = new DashboardDetailFragment();
        // The stored search text is reset on every tap, before the tile is even identified.
        getPrefs().setSearchText("");
        switch (view.getId()) {
            // The total tile opens the detail list without checking its count.
            case R.id.vgTotal:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Each navigating branch replaces the container content and adds the transaction
                // to the back stack, so Back returns to this dashboard.
                transaction.replace(R.id.frame_container, df);
                transaction.addToBackStack("11");
                transaction.commit();
                args = new Bundle();
                args.putString("status", "TOTAL");
                args.putBoolean(ReportConstants.openFromDashBoard, true);
                df.setArguments(args);
                break;
            case R.id.vgRunning:
                // Navigates only when both Utils.isEmptyText checks, against "" and "0", return
                // false; otherwise a snackbar reports that no data is available. The stop,
                // inactive and idle tiles follow the same pattern with their own status string.
                if (!Utils.isEmptyText(runningView, "") && !Utils.isEmptyText(runningView, "0")) {
                    FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                    transaction1.replace(R.id.frame_container, df);
                    transaction1.addToBackStack("11");
                    transaction1.commit();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "RUNNING");
                    df.setArguments(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.vgStop:
                if (!Utils.isEmptyText(stopView, "") && !Utils.isEmptyText(stopView, "0")) {
                    FragmentTransaction transaction11 = fragmentManager.beginTransaction();
                    transaction11.replace(R.id.frame_container, df);
                    // Back stack entry names differ between tiles ("11", "14", "12"), so popping
                    // by name must use the name given in that branch.
                    transaction11.addToBackStack("14");
                    transaction11.commit();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "STOP");
                    df.setArguments(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.vgInactive:
                if (!Utils.isEmptyText(inactiveView, "") && !Utils.isEmptyText(inactiveView, "0")) {
                    FragmentTransaction transaction12 = fragmentManager.beginTransaction();
                    transaction12.replace(R.id.frame_container, df);
                    transaction12.addToBackStack("12");
                    transaction12.commit();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "INACTIVE");
                    df.setArguments(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.vgIdle:
                if (!Utils.isEmptyText(idleView, "") && !Utils.isEmptyText(idleView, "0")) {
                    FragmentTransaction transaction13 = fragmentManager.beginTransaction();
                    transaction13.replace(R.id.frame_container, df);
                    transaction13.addToBackStack("11");
                    transaction13.commit();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "IDLE");
                    df.setArguments(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
                break;
            // When enabled, the no-data tile never navigates and always answers with a snackbar.
            case R.id.vgNoData:
                String message = getHostActivity().getString(R.string.no_data);
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgAlert:
                // Unlike the status tiles, this compares the trimmed text with "0" directly, so an
                // empty count text still opens the alert report.
                if (!alertView.getText().toString().trim().equals("0")) {
                    // The network check applies only to the alert tile; the status tiles navigate
                    // without it.
                    if (isNetworkAvailable()) {
                        getPrefs().setSearchText("");
                        startActivity(new Intent(getActivity(), AlertReport.class), (Bundle) null);
                    } else {
                        showNoNetwork();
                    }
                } else {
                    String message1 = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message1, Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; a second unbind of the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a detail screen through the back stack,
        // so the counts are fetched again each time.
        if (isNetworkAvailable()) {
            if (firstOpen) {
                loadDashboard("Open", getPrefs().getSearchDate(), "Overview", 0, getPrefs().getVehicleSearch());
            } else {
                loadDashboard(null, null, null, 0, null);
            }
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // A pull-to-refresh sends a "Reset" search with the saved date and vehicle filter.
            loadDashboard("Reset", getPrefs().getSearchDate(), "Overview", 0, getPrefs().getVehicleSearch());
        } else {
            showNoNetwork();
        }
        // The swipe spinner stops at once; request progress is shown by the progress bar that
        // loadDashboard makes visible.
        swipeRefresh.setRefreshing(false);
    }
}
