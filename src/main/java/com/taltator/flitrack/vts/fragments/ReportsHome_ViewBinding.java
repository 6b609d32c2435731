/*
 * Connects a ReportsHome to its inflated layout. The constructor looks up each of the six report
 * cards in the source view, stores it in the fragment's field, keeps its own reference and gives
 * it a click listener. unbind undoes this by nulling the fragment's fields, removing the listeners
 * and dropping its own references. The target field also works as a one-time guard.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ReportsHome_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where a null value means the bindings were already cleared.
   */
  private ReportsHome target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove this view's listener after
   * those fields are nulled.
   */
  private View viewDistanceSummary;

  private View viewDriverInfo;

  private View viewStoppageSummary;

  private View viewPlaybackReport;

  private View viewAlertReport;

  private View viewVehicleInfo;

  public ReportsHome_ViewBinding(final ReportsHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is not in the
    // layout, and castView requires the view to be a CardView.
    view = Utils.findRequiredView(source, R.id.cv_distance_summary, "field 'cvDistanceSummary' and method 'onViewClicked'");
    target.cvDistanceSummary = Utils.castView(view, R.id.cv_distance_summary, "field 'cvDistanceSummary'", CardView.class);
    viewDistanceSummary = view;
    // Each click listener gets both this binding and the fragment.
    view.setOnClickListener(new ReportsHomeDistanceSummaryClick(this,target));
    view = Utils.findRequiredView(source, R.id.cv_stoppage_summary, "field 'cvStoppageSummary' and method 'onViewClicked'");
    target.cvStoppageSummary = Utils.castView(view, R.id.cv_stoppage_summary, "field 'cvStoppageSummary'", CardView.class);
    viewStoppageSummary = view;
    view.setOnClickListener(new ReportsHomeStoppageSummaryClick(this,target));
    view = Utils.findRequiredView(source, R.id.cv_vehicle_info, "field 'cvVehicleInfo' and method 'onViewClicked'");
    target.cvVehicleInfo = Utils.castView(view, R.id.cv_vehicle_info, "field 'cvVehicleInfo'", CardView.class);
    viewVehicleInfo = view;
    view.setOnClickListener(new ReportsHomeVehicleInfoClick(this,target));
    view = Utils.findRequiredView(source, R.id.cv_driver_info, "field 'cvDriverInfo' and method 'onViewClicked'");
    target.cvDriverInfo = Utils.castView(view, R.id.cv_driver_info, "field 'cvDriverInfo'", CardView.class);
    viewDriverInfo = view;
    view.setOnClickListener(new ReportsHomeDriverInfoClick(this,target));
    view = Utils.findRequiredView(source, R.id.cv_alert_report, "field 'cvAlertReport' and method 'onViewClicked'");
    target.cvAlertReport = Utils.castView(view, R.id.cv_alert_report, "field 'cvAlertReport'", CardView.class);
    viewAlertReport = view;
    view.setOnClickListener(new ReportsHomeAlertReportClick(this,target));
    view = Utils.findRequiredView(source, R.id.cv_playback_report, "field 'cvPlaybackReport' and method 'onViewClicked'");
    target.cvPlaybackReport = Utils.castView(view, R.id.cv_playback_report, "field 'cvPlaybackReport'", CardView.class);
    viewPlaybackReport = view;
    view.setOnClickListener(new ReportsHomePlaybackReportClick(this,target));
  }

  @Override
  public void unbind() {
    ReportsHome target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvDistanceSummary = null;
    target.cvStoppageSummary = null;
    target.cvVehicleInfo = null;
    target.cvDriverInfo = null;
    target.cvAlertReport = null;
    target.cvPlaybackReport = null;

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null at this point.
    viewDistanceSummary.setOnClickListener(null);
    viewDistanceSummary = null;
    viewStoppageSummary.setOnClickListener(null);
    viewStoppageSummary = null;
    viewVehicleInfo.setOnClickListener(null);
    viewVehicleInfo = null;
    viewDriverInfo.setOnClickListener(null);
    viewDriverInfo = null;
    viewAlertReport.setOnClickListener(null);
    viewAlertReport = null;
    viewPlaybackReport.setOnClickListener(null);
    viewPlaybackReport = null;
  }
}
