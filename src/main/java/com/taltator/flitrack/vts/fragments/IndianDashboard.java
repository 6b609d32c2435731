/*
 * Shows vehicle counts by status (total, moving, ignition off, idle, inactive) with
 * pull-to-refresh. A tapped tile opens a DashboardDetailFragment for that status. onCreateView
 * looks up the views by id and attaches click and refresh listeners. onResume and onRefresh
 * enqueue a dashboard request handled by IndianDashboardDataCallback. A tile opens its list only
 * when its stored count string is present and not "0"; otherwise a no-data snackbar appears.
 * Network access is checked before each request and each tap.
 */
package com.taltator.flitrack.vts.fragments;

import android.os.Bundle;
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
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class IndianDashboard extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
  View rootView;
  Unbinder unbinder;

  ProgressBar progressBar;

  TextView tvTotal;

  TextView tvMoving;

  TextView tvIgnOff;

  TextView tvIdle;

  TextView tvNoData;

  TextView tvInActive;

  private ViewGroup vgMoving;
  private ViewGroup vgIgnOff;
  private ViewGroup vgIdle;
  private ViewGroup vgInActive;
  private ViewGroup vgTotal;
  /**
   * Count strings per status that onClick reads to decide whether a tile opens. While null, every
   * tile shows the no-data snackbar.
   */
  String runningStatus, stopStatus, inactiveStatus, idleStatus, alertsStatus, totalStatus;

  private SwipeRefreshLayout swipeRefresh;
  boolean initialLoad = true;
  private FragmentManager fragmentManager;
  /**
   * One Bundle handed to every detail fragment opened from this view; each open overwrites its
   * "status" key.
   */
  private Bundle arguments;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.indian_dashboard, container, false);
    arguments = new Bundle();
    if (getActivity() != null) {
      android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      if (actionBar != null)
        actionBar.setTitle(R.string.DASHBOARD);
    }
    // The views are looked up and fragmentManager set whatever the network state, so a resume
    // after the network comes back finds them.
    if (getActivity() != null) {
      fragmentManager = getActivity().getSupportFragmentManager();

      // Stored filters are cleared each time the view is built.
      getPrefs().clearFilters();

      progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

      tvTotal = (TextView)rootView. findViewById(R.id.tv_total);
      tvMoving = (TextView)rootView. findViewById(R.id.tv_moving);
      tvIgnOff = (TextView)rootView. findViewById(R.id.tv_ign_off);
      tvIdle = (TextView)rootView. findViewById(R.id.tv_idle);
      tvNoData = (TextView)rootView. findViewById(R.id.tv_no_data);
      tvInActive = (TextView)rootView. findViewById(R.id.tv_in_active);

      vgMoving = (ViewGroup)rootView. findViewById(R.id.vg_moving);
      vgIgnOff = (ViewGroup)rootView. findViewById(R.id.vg_ign_off);
      vgIdle = (ViewGroup)rootView. findViewById(R.id.vg_idle);
      vgInActive = (ViewGroup)rootView. findViewById(R.id.vg_in_active);
      vgTotal =(ViewGroup)rootView. findViewById(R.id.vg_total);

      // Listeners are set first and removed again just below when report 1243 is not selected.
      vgTotal.setOnClickListener(this);
      vgMoving.setOnClickListener(this);
      vgIgnOff.setOnClickListener(this);
      vgIdle.setOnClickListener(this);
      vgInActive.setOnClickListener(this);

      swipeRefresh = (SwipeRefreshLayout)rootView. findViewById(R.id.swipeRefresh);
      // The refresh listener is attached only when the layout has this view, which is what makes
      // the setRefreshing call in onRefresh safe.
      if (swipeRefresh != null) {
        swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                R.color.mapBlue, null),
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                        R.color.mapGreen, null),
                android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                        R.color.mapYellow, null));
        swipeRefresh.setOnRefreshListener(this);
      }
      // Without access to report 1243 the status tiles are not clickable
      if (!ReportConstants.selectedReports.contains("1243")) {
        vgTotal.setOnClickListener(null);
        vgMoving.setOnClickListener(null);
        vgIgnOff.setOnClickListener(null);
        vgIdle.setOnClickListener(null);
        vgInActive.setOnClickListener(null);
      }
    }
    // Runs after the manual lookups. The matching binding requires vg_dashboard in the layout or
    // throws. The returned unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }


  /**
   * The progress bar is shown before the call is built. An exception while creating or enqueuing
   * the call is only printed.
   */
  private void loadDashboard(String status, String formCode, String vehicleStatus, int vehicleGroup, String vehicleType) {
    progressBar.setVisibility(View.VISIBLE);
    try {
      getViewModel().getDashboardData("getDashboardData", getPrefs().getUserId(),
              null, false, status, formCode,
              vehicleStatus, vehicleGroup, vehicleType).enqueue(new IndianDashboardDataCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Exact string checks: null, "" and "0" give false, while "00" or " 0" give true.
   */
  private boolean hasValue(String value) {
    return value != null && !value.equals("") && !value.equals("0");
  }

  private void openStatusList(String status) {
    Fragment nextFrag = new DashboardDetailFragment();

    arguments.putString("status", status);
    arguments.putBoolean(ReportConstants.openFromDashBoard, true);
    nextFrag.setArguments(arguments);

    // Uses the activity's fragment manager, so frame_container must be in the activity layout.
    // Adding to the back stack makes Back return to the dashboard.
    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.frame_container, nextFrag);
    transaction.addToBackStack((String) null);
    transaction.commit();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (isNetworkAvailable()) {
      // The first load uses "Open", the stored form code, "Overview", group 0 and the stored
      // vehicle type. Later loads send nulls and group 0.
      if (initialLoad)
        loadDashboard("Open", getPrefs().getFormCode(), "Overview",
                0, getPrefs().getVehicleType());
      else
        loadDashboard(null, null, null, 0, null);
    } else
      showNoNetwork();

  }

  @Override
  public void onRefresh() {
    // A refresh always sends "Reset" with the stored form code and vehicle type, whatever
    // initialLoad holds.
    if (isNetworkAvailable())
      loadDashboard("Reset", getPrefs().getFormCode(), "Overview",
              0, getPrefs().getVehicleType());
    else
      showNoNetwork();
    // The pull spinner stops as soon as the request is enqueued, not when data arrives. After
    // that, progressBar is what shows loading.
    swipeRefresh.setRefreshing(false);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }



  @Override
  public void onClick(View v) {
    if (isNetworkAvailable()) {
      String status = "";
      // A known tile with no value breaks out to the snackbar; for example, vg_idle with
      // idleStatus "0" shows no-data. Any other view id returns silently.
      switch (v.getId()) {
        case R.id.vg_total:
          if (hasValue(totalStatus)) {
            status = "TOTAL";
            openStatusList(status);
            return;
          }
          break;
        case R.id.vg_idle:
          if (hasValue(idleStatus)) {
            status = "IDLE";
            openStatusList(status);
            return;
          }
          break;
        case R.id.vg_ign_off:
          if (hasValue(stopStatus)) {
            status = "STOP";
            openStatusList(status);
            return;
          }
          break;
        case R.id.vg_in_active:
          if (hasValue(inactiveStatus)) {
            status = "INACTIVE";
            openStatusList(status);
            return;
          }
          break;
        case R.id.vg_moving:
          if (hasValue(runningStatus)) {
            status = "RUNNING";
            openStatusList(status);
            return;
          }
          break;
        default:
          return;
      }
      AppUtils.showSnackbar(v, getHostActivity()
              .getString(R.string.nodata_available));
    } else
      showNoNetwork();
  }
}
