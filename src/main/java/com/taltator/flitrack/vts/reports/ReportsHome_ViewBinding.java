/*
 * Generated ButterKnife binding for the ReportsHome layout. For each of six cards it finds the
 * required view, checks that the view is a CardView, keeps it in a field and sets a dedicated
 * click-listener class built with this binding. It does not store the target fragment or assign
 * any of the fragment's fields.
 */
package com.taltator.flitrack.vts.reports;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ReportsHome_ViewBinding implements Unbinder {
  /**
   * The six card views that were given click listeners, one field per card.
   */
  private View viewDistanceSummary;
  private View viewStoppageSummary;
  private View viewVehicleInfo;
  private View viewDriverInfo;
  private View viewAlertReport;
  private View viewPlaybackReport;

  public ReportsHome_ViewBinding(ReportsHome target, View source) {
    // findRequiredView throws if the id is absent, and the description text goes into the
    // exception message.
    View distanceSummary = Utils.findRequiredView(source, R.id.cv_distance_summary,
        "field 'cvDistanceSummary' and method 'onViewClicked'");
    // castView throws if the found view is not a CardView, so a layout change to another widget
    // fails here at bind time.
    CardView cvDistanceSummary = Utils.castView(distanceSummary, R.id.cv_distance_summary,
        "field 'cvDistanceSummary'", CardView.class);
    viewDistanceSummary = distanceSummary;
    // Each card gets its own listener class, built with this binding rather than with the
    // fragment.
    viewDistanceSummary.setOnClickListener(new DistanceSummaryClickListener(this));
    // The stoppage, vehicle, driver, alert and playback cards below follow the same find, cast,
    // store and listen steps. If several ids are missing, the first block that runs reports its
    // id.
    View stoppageSummary = Utils.findRequiredView(source, R.id.cv_stoppage_summary,
        "field 'cvStoppageSummary' and method 'onViewClicked'");
    CardView cvStoppageSummary = Utils.castView(stoppageSummary, R.id.cv_stoppage_summary,
        "field 'cvStoppageSummary'", CardView.class);
    viewStoppageSummary = stoppageSummary;
    viewStoppageSummary.setOnClickListener(new StoppageSummaryClickListener(this));
    View vehicleInfo = Utils.findRequiredView(source, R.id.cv_vehicle_info,
        "field 'cvVehicleInfo' and method 'onViewClicked'");
    CardView cvVehicleInfo = Utils.castView(vehicleInfo, R.id.cv_vehicle_info, "field 'cvVehicleInfo'",
        CardView.class);
    viewVehicleInfo = vehicleInfo;
    viewVehicleInfo.setOnClickListener(new VehicleInfoClickListener(this));
    View driverInfo = Utils.findRequiredView(source, R.id.cv_driver_info,
        "field 'cvDriverInfo' and method 'onViewClicked'");
    CardView cvDriverInfo = Utils.castView(driverInfo, R.id.cv_driver_info, "field 'cvDriverInfo'",
        CardView.class);
    viewDriverInfo = driverInfo;
    viewDriverInfo.setOnClickListener(new DriverInfoClickListener(this));
    View alertReport = Utils.findRequiredView(source, R.id.cv_alert_report,
        "field 'cvAlertReport' and method 'onViewClicked'");
    CardView cvAlertReport = Utils.castView(alertReport, R.id.cv_alert_report, "field 'cvAlertReport'",
        CardView.class);
    viewAlertReport = alertReport;
    viewAlertReport.setOnClickListener(new AlertReportClickListener(this));
    View playbackReport = Utils.findRequiredView(source, R.id.cv_playback_report,
        "field 'cvPlaybackReport' and method 'onViewClicked'");
    CardView cvPlaybackReport = Utils.castView(playbackReport, R.id.cv_playback_report,
        "field 'cvPlaybackReport'", CardView.class);
    viewPlaybackReport = playbackReport;
    viewPlaybackReport.setOnClickListener(new PlaybackReportClickListener(this));
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
