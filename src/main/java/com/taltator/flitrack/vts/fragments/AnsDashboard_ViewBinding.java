/*
 * Binds views from an AnsDashboard layout into fields of the given fragment, wires their click
 * handlers, and releases both in unbind. The constructor looks up each view by id in the source
 * view and fails straight away if one is missing or has the wrong type. Seven clickable image
 * views are also held in private fields here so that unbind can detach their listeners. Every
 * image click goes to onViewClicked on the target, except the alert image, which goes to
 * onAlertClicked. unbind may run only once per binding; a second call throws.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.globalgps.vts.R;

public class AnsDashboard_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AnsDashboard target;

  /**
   * Clickable views are kept here as well as on the target, so unbind can clear their listeners
   * after the target fields are gone.
   */
  private View idleView;

  private View stopView;

  private View inactiveView;

  private View noDataView;

  private View runningView;

  private View alertView;

  private View totalView;

  public AnsDashboard_ViewBinding(final AnsDashboard target, View source) {
    this.target = target;

    View view;
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvRunning'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tv_idle, "field 'tvIdle'", TextView.class);
    target.tvInactive = Utils.findRequiredViewAsType(source, R.id.tv_inactive, "field 'tvInactive'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    // The raw view is looked up, then castView checks it against the declared type. The cast
    // result is not stored on the target; only the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_idle, "field 'ivIdle' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_idle, "field 'ivIdle'", AppCompatImageView.class);
    idleView = view;
    // Idle, stop and inactive use named listener classes. The anonymous listeners below use
    // DebouncingOnClickListener directly, so every image click here is debounced the same way.
    view.setOnClickListener(new IdleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'ivStop' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_stop, "field 'ivStop'", AppCompatImageView.class);
    stopView = view;
    view.setOnClickListener(new StopClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_inactive, "field 'ivInactive' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_inactive, "field 'ivInactive'", AppCompatImageView.class);
    inactiveView = view;
    view.setOnClickListener(new InactiveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_no_data, "field 'ivNoData'", AppCompatImageView.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_running, "field 'ivRunning' and method 'onViewClicked'");
    Utils.castView(view, R.id.iv_running, "field 'ivRunning'", AppCompatImageView.class);
    runningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The alert image is checked only as an ImageView, and its clicks go to onAlertClicked instead
    // of onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_alert, "field 'ivAlert' and method 'onAlertClicked'");
    Utils.castView(view, R.id.iv_alert, "field 'ivAlert'", ImageView.class);
    alertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onAlertClicked(v);
      }
    });
    target.pbDashboard = Utils.findRequiredViewAsType(source, R.id.pbDashboard, "field 'pbDashboard'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvTotalAlert = Utils.findRequiredViewAsType(source, R.id.tv_total_alert, "field 'tvTotalAlert'", TextView.class);
    // The total view is bound only for its click handler: it gets no type check and no field on
    // the target.
    view = Utils.findRequiredView(source, R.id.iv_total, "method 'onViewClicked'");
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnsDashboard target = this.target;
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.tvRunning = null;
    target.tvStop = null;
    target.tvIdle = null;
    target.tvInactive = null;
    target.tvNoData = null;
    target.tvAlert = null;
    target.pbDashboard = null;
    target.swipeRefresh = null;
    target.tvTotalAlert = null;

    // Each listener is removed before its reference is dropped, so these views no longer reach the
    // fragment through their click callbacks.
    idleView.setOnClickListener(null);
    idleView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    inactiveView.setOnClickListener(null);
    inactiveView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;
    runningView.setOnClickListener(null);
    runningView = null;
    alertView.setOnClickListener(null);
    alertView = null;
    totalView.setOnClickListener(null);
    totalView = null;
  }
}
