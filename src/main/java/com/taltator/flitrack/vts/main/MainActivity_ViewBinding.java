/*
 * Binds MainActivity's views and menu label strings and implements ButterKnife's Unbinder
 * contract. The constructor looks up each required view in the given root view and assigns most of
 * them to fields of the activity. It then copies the labels from string resources into the
 * activity's fields. unbind clears the view fields once and rejects a second call. The labels come
 * from the resources of the source view's context, so they follow whatever locale is active when
 * binding runs.
 */
package com.taltator.flitrack.vts.main;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

/**
 * Holds the activity until unbind. After that target is null, and any further unbind throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or its view has a
   * different type. A layout change therefore fails here at bind time instead of leaving a null
   * field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Looked up only so that a missing view still fails the binding.
    Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", RelativeLayout.class);
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    target.tvVehicleSpeed = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_speed, "field 'tvVehicleSpeed'", TextView.class);
    // Like the drawer layout, this view is checked but not stored on the activity.
    Utils.findRequiredViewAsType(source, R.id.iv_move_frame, "field 'ivMoveFrame'", ImageView.class);
    target.tvCollectData = Utils.findRequiredViewAsType(source, R.id.tv_collect_data, "field 'tvCollectData'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.frameLeft = Utils.findRequiredViewAsType(source, R.id.frame_left, "field 'frameLeft'", FrameLayout.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", ViewGroup.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    // Any language change applied to this context before binding shows up in every label below.
    Resources res = source.getContext().getResources();
    target.REPORT_HOME = res.getString(R.string.reports);
    target.NEAR_BY_VEHICLE = res.getString(R.string.near_by_vehicle);
    target.LOG_OUT = res.getString(R.string.log_out);
    target.DASHBOARD = res.getString(R.string.DASHBOARD);
    target.LIVE_TRACKING = res.getString(R.string.LIVE_TRACKING);
    target.VEHICLE_STATUS = res.getString(R.string.VEHICLE_STATUS);
    target.TRAVEL_SUMMARY = res.getString(R.string.TRAVEL_SUMMARY);
    target.DAILY_TRAVEL_DETAIL = res.getString(R.string.DAILY_TRAVEL_DETAIL);
    target.STOPPAGE_SUMMARY = res.getString(R.string.STOPPAGE_SUMMARY);
    target.DISTANCE_SUMMARY = res.getString(R.string.DISTANCE_SUMMARY);
    target.ALERT = res.getString(R.string.ALERT);
    target.SUPPORT = res.getString(R.string.SUPPORT);
    target.SYSTEM_LOG = res.getString(R.string.SYSTEM_LOG);
    target.GPS_DEVICE = res.getString(R.string.GPS_DEVICE);
    target.FUEL_GRAPH = res.getString(R.string.FUEL_GRAPH);
    target.SETTINGS = res.getString(R.string.SETTINGS);
    target.DEVICE_SETTINGS = res.getString(R.string.DEVICE_SETTINGS);
    target.PRIVACY_POLICY = res.getString(R.string.PRIVACY_POLICY);
    target.WEAPON_TRACKING = res.getString(R.string.WEAPON_TRACKING);
    target.RF_ID_REPORT = res.getString(R.string.RF_ID_REPORT);
    target.TEMPERATURE_REPORT = res.getString(R.string.TEMPERATURE_REPORT);
    target.DIGITAL_PORT_SUMMARY = res.getString(R.string.DIGITAL_PORT_SUMMARY);
    res.getString(R.string.tag_line);
    target.MACHINE_SUMMARY = res.getString(R.string.MACHINE_SUMMARY);
    target.PETROL_MAN_REPORT = res.getString(R.string.PETROL_MAN_REPORT);
    target.RAILWAY_EMPLOYEE_REPORT = res.getString(R.string.RAILWAY_EMPLOYEE_REPORT);
  }

  /**
   * this.target is set to null before the fields are cleared, so a second call reaches the
   * IllegalStateException guard.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the label strings stay on the activity after unbind.
    target.tvVehicleNo = null;
    target.tvVehicleSpeed = null;
    target.tvCollectData = null;
    target.ivClose = null;
    target.frameLeft = null;
    target.containerMain = null;
    target.imgLogo = null;
  }
}
