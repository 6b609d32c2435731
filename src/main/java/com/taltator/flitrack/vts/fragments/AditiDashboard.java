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

import b.a.a.a.a_2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

/**
 * Shows vehicle counts per status as tiles. A tile opens DashboardDetailFragment or, for alerts,
 * AlertReport.
 */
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
     * The counts start as the text "0".
     */
    String totalCount = "0", runningCount = "0", stopCount = "0", inactiveCount = "0", idleCount = "0", noDataCount = "0", alertCount = "0";

    Unbinder unbinder;
    boolean firstOpen = true;

    public AditiDashboard() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.taltator.globalgps.vts.R.layout.aditi_dashboard, container, false);

        fragmentManager = f().e();

        if (f() != null) {
            ActionBar actionBar = ((AppCompatActivity) f()).j();
            if (actionBar != null) {
                actionBar.a(R.string.DASHBOARD);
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
        // Every tile gets the listener first. The report checks below then clear it, so the checks
        // must come after this.
        rootView.findViewById(R.id.vgTotal).setOnClickListener(this);
        rootView.findViewById(R.id.vgRunning).setOnClickListener(this);
        rootView.findViewById(R.id.vgStop).setOnClickListener(this);
        rootView.findViewById(R.id.vgInactive).setOnClickListener(this);
        rootView.findViewById(R.id.vgIdle).setOnClickListener(this);
        rootView.findViewById(R.id.vgNoData).setOnClickListener(this);
        rootView.findViewById(R.id.vgAlert).setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.a(a.b.g.a.a.a_2.a(y(), R.color.mapBlue, null),
                    a.b.g.a.a.a_2.a(y(), R.color.mapGreen, null),
                    a.b.g.a.a.a_2.a(y(), R.color.mapYellow, null));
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

        // The alert tile depends on its own report id, apart from the other tiles.
        if (!ReportConstants.selectedReports.contains("1212")) {
            rootView.findViewById(R.id.vgAlert).setOnClickListener(null);
        }


        // Status tiles get filled ovals. The alert tile below gets a rectangle with 8 px corners
        // instead.
        setOvalBackground(runningView, a.b.g.a.a_2.a(f(), R.color.cMoving));
        setOvalBackground(stopView, a.b.g.a.a_2.a(f(), R.color.cStop));
        setOvalBackground(idleView, a.b.g.a.a_2.a(f(), R.color.cIdle));
        setOvalBackground(inactiveView, a.b.g.a.a_2.a(f(), R.color.cInActive));
        setOvalBackground(noDataView, a.b.g.a.a_2.a(f(), R.color.cNoData));
        setOvalBackground(totalView, a.b.g.a.a_2.a(f(), R.color.cTotal));

        LinearLayout alerts = rootView.findViewById(R.id.vgAlert);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(8);
        gradientDrawable.setColor(a.b.g.a.a_2.a(f(), R.color.cAlert));
        alerts.setBackground(gradientDrawable);

        // The ButterKnife binding is released in S().
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Replaces the view's background with a filled oval of the given color.
     */
    private void setOvalBackground(View view, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        view.setBackground(bg);
    }

    private void loadDashboard(String searchType, String searchDate, String searchSource, int currentPageNumber, String vehicleSearch) {
        // If building the request throws, the exception is only printed and the progress bar stays
        // visible.
        progressBar.setVisibility(View.VISIBLE);
        String pValue = "getDashboardData";
        try {
            getApiService().fetchDashboard(pValue, getPrefs().getUserId(), null, false, searchType, searchDate, searchSource, currentPageNumber, vehicleSearch)
                    .a(new AditiDashboardResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        f(false);
    }

    @Override
    public void onClick(View view) {
        Bundle args;
        // Each click creates a new detail fragment and clears the search text, even when nothing
        // is opened.
        DashboardDetailFragment df = new DashboardDetailFragment();
        getPrefs().setSearchText("");
        switch (view.getId()) {
            case R.id.vgTotal:
                FragmentTransaction transaction = fragmentManager.a();
                transaction.b(R.id.frame_container, df);
                // Total, running and idle use back stack name "11"; stop uses "14" and inactive
                // uses "12".
                transaction.a("11");
                transaction.a();
                args = new Bundle();
                args.putString("status", "TOTAL");
                args.putBoolean(ReportConstants.openFromDashBoard, true);
                df.m(args);
                break;
            case R.id.vgRunning:
                // The detail opens only when both a_2.a checks, against "" and "0", fail.
                // Otherwise a snackbar reports no data.
                if (!a_2.a(runningView, "") && !a_2.a(runningView, "0")) {
                    FragmentTransaction transaction1 = fragmentManager.a();
                    transaction1.b(R.id.frame_container, df);
                    transaction1.a("11");
                    transaction1.a();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "RUNNING");
                    df.m(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).h();
                }
                break;
            case R.id.vgStop:
                if (!a_2.a(stopView, "") && !a_2.a(stopView, "0")) {
                    FragmentTransaction transaction11 = fragmentManager.a();
                    transaction11.b(R.id.frame_container, df);
                    transaction11.a("14");
                    transaction11.a();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "STOP");
                    df.m(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).h();
                }
                break;
            case R.id.vgInactive:
                if (!a_2.a(inactiveView, "") && !a_2.a(inactiveView, "0")) {
                    FragmentTransaction transaction12 = fragmentManager.a();
                    transaction12.b(R.id.frame_container, df);
                    transaction12.a("12");
                    transaction12.a();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "INACTIVE");
                    df.m(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).h();
                }
                break;
            case R.id.vgIdle:
                if (!a_2.a(idleView, "") && !a_2.a(idleView, "0")) {
                    FragmentTransaction transaction13 = fragmentManager.a();
                    transaction13.b(R.id.frame_container, df);
                    transaction13.a("11");
                    transaction13.a();
                    args = new Bundle();
                    args.putBoolean(ReportConstants.openFromDashBoard, true);
                    args.putString("status", "IDLE");
                    df.m(args);
                } else {
                    String message = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).h();
                }
                break;
            // The no-data tile never opens a detail; it always shows a snackbar.
            case R.id.vgNoData:
                String message = getHostActivity().getString(R.string.no_data);
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).h();
                break;
            case R.id.vgAlert:
                // The text is trimmed before comparison, so " 0" counts as zero. Any other text,
                // empty included, opens the report when online.
                if (!alertView.getText().toString().trim().equals("0")) {
                    if (isNetworkAvailable()) {
                        getPrefs().setSearchText("");
                        startActivity(new Intent(f(), AlertReport.class), (Bundle) null);
                    } else {
                        showNoNetwork();
                    }
                } else {
                    String message1 = getHostActivity().getString(R.string.nodata_available);
                    Snackbar.make(view, message1, Snackbar.LENGTH_SHORT).h();
                }
                break;
        }
    }

    @Override
    public void S() {
        super.S();
        unbinder.unbind();
    }

    @Override
    public void V() {
        super.V();
        if (isNetworkAvailable()) {
            // The first load sends "Open" with the saved date and vehicle filter. Otherwise every
            // search argument is null.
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
            // Pull to refresh sends "Reset" in place of "Open".
            loadDashboard("Reset", getPrefs().getSearchDate(), "Overview", 0, getPrefs().getVehicleSearch());
        } else {
            showNoNetwork();
        }
        // The swipe spinner stops at once; progressBar covers the load instead.
        swipeRefresh.a(false);
    }
}
