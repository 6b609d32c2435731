/*
 * Binds RoutInfoDashboard's views from an inflated layout in the ButterKnife style. The
 * constructor looks up each required view and assigns the text views, the pie chart and the swipe
 * layout to the target's fields. It also gives the six group views click listeners that forward to
 * the target. unbind reverses this by nulling the target's fields and removing the listeners. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.globalgps.vts.R;

public class RoutInfoDashboard_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as released.
   */
  private RoutInfoDashboard target;

  /**
   * The group views are held here, not on the target, only so unbind can detach their listeners.
   */
  private View viewVgRunning;

  private View viewVgStop;

  private View viewVgIdle;

  private View viewVgAlert;

  private View viewVgNoData;

  private View viewVgTotal;

  public RoutInfoDashboard_ViewBinding(final RoutInfoDashboard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has a different type, so a layout change shows up at bind time.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvRunning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_running, "field 'vgRunning' and method 'onViewClicked'");
    // The group views are only type-checked; the click listener is what stays bound
    Utils.castView(view, R.id.vg_running, "field 'vgRunning'", ViewGroup.class);
    viewVgRunning = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap forwards one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the one handler receives the group that was tapped.
        target.onViewClicked(clicked);
      }
    });
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_stop, "field 'vgStop' and method 'onViewClicked'");
    Utils.castView(view, R.id.vg_stop, "field 'vgStop'", ViewGroup.class);
    viewVgStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tv_idle, "field 'tvIdle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_idle, "field 'vgIdle' and method 'onViewClicked'");
    Utils.castView(view, R.id.vg_idle, "field 'vgIdle'", ViewGroup.class);
    viewVgIdle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Only the alert group goes to onCLickAlert; the other five groups share onViewClicked.
    view = Utils.findRequiredView(source, R.id.vg_alert, "field 'vgAlert' and method 'onCLickAlert'");
    Utils.castView(view, R.id.vg_alert, "field 'vgAlert'", ViewGroup.class);
    viewVgAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLickAlert(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_no_data, "field 'vgNoData' and method 'onViewClicked'");
    Utils.castView(view, R.id.vg_no_data, "field 'vgNoData'", ViewGroup.class);
    viewVgNoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_total, "field 'vgTotal' and method 'onViewClicked'");
    Utils.castView(view, R.id.vg_total, "field 'vgTotal'", ViewGroup.class);
    viewVgTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The swipe layout is bound without a listener; any refresh handling is set up by the target.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoutInfoDashboard target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment does not hold on to a destroyed
    // layout.
    target.pieChart = null;
    target.tvAlert = null;
    target.tvRunning = null;
    target.tvStop = null;
    target.tvIdle = null;
    target.tvNoData = null;
    target.tvTotal = null;
    target.swipeRefresh = null;

    // Removing each listener drops its reference to the target.
    viewVgRunning.setOnClickListener(null);
    viewVgRunning = null;
    viewVgStop.setOnClickListener(null);
    viewVgStop = null;
    viewVgIdle.setOnClickListener(null);
    viewVgIdle = null;
    viewVgAlert.setOnClickListener(null);
    viewVgAlert = null;
    viewVgNoData.setOnClickListener(null);
    viewVgNoData = null;
    viewVgTotal.setOnClickListener(null);
    viewVgTotal = null;
  }
}
