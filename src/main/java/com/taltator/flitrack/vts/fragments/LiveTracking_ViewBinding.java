/*
 * Binds LiveTracking's views and click handlers in the ButterKnife Unbinder style, and unbind
 * reverses that. The constructor looks up each required view in the given root, stores most of
 * them in the target fragment's fields and attaches one listener object per clickable view.
 * Utils.findRequiredView throws an exception naming the field when an id is absent, so the layout
 * must contain every id listed here. Clickable views are also kept in this object's own fields,
 * because unbind uses them to detach the listeners. unbind works once; a second call throws.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.taltator.globalgps.vts.R;

public class LiveTracking_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, and that null marks the binding as released.
   */
  private LiveTracking target;

  /**
   * Kept only so unbind can remove the settings listener; imgSetting itself is never stored on the
   * target.
   */
  private View settingView;
 
  private View stoppageView;

  private View locationView;

  public LiveTracking_ViewBinding(LiveTracking target, View source) {
    this.target = target;

    target.nsvTooltip = Utils.findRequiredViewAsType(source, R.id.nsv_tooltip, "field 'nsvTooltip'", NestedScrollView.class);
    // Looked up into a local only: the call still requires panel_play_back to exist, but the
    // fragment gets no reference to it.
    RelativeLayout panelPlayBack = Utils.findRequiredViewAsType(source, R.id.panel_play_back, "field 'panelPlayBack'", RelativeLayout.class);
    target.panelAlert = Utils.findRequiredViewAsType(source, R.id.panel_alert, "field 'panelAlert'", RelativeLayout.class);
    View view;
    // The description string names both the field and the handler, and it appears in the exception
    // text if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onSettingClick'");
    ImageView imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    settingView = view;
    // Each listener object is constructed with both this binding and the target fragment.
    view.setOnClickListener(new LiveTrackingSettingClick(this,target));

    target.viewVtsTooltip = Utils.findRequiredViewAsType(source, R.id.view_vts_tooltip, "field 'viewVtsTooltip'", ViewGroup.class);
    target.viewPersonalTooltip = Utils.findRequiredViewAsType(source, R.id.view_personal_tooltip, "field 'viewPersonalTooltip'", ViewGroup.class);
    target.tvBatteryPercentPersonal = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_personal, "field 'tvBatteryPercentPersonal'", TextView.class);
    target.tvDeviceTypePersonal = Utils.findRequiredViewAsType(source, R.id.tv_device_type_personal, "field 'tvDeviceTypePersonal'", TextView.class);
    // Like panelPlayBack, this lookup only enforces that the view exists.
    ViewGroup panelMainMap = Utils.findRequiredViewAsType(source, R.id.panel_main_map, "field 'panelMainMap'", ViewGroup.class);
    target.ivAddTrip = Utils.findRequiredViewAsType(source, R.id.iv_add_trip, "field 'ivAddTrip'", ImageView.class);
    target.driverDataPanel = Utils.findRequiredViewAsType(source, R.id.driver_data_panel, "field 'driverDataPanel'", ViewGroup.class);
    target.toolTipDataPanel = Utils.findRequiredViewAsType(source, R.id.tooltip_data_panel, "field 'toolTipDataPanel'", ViewGroup.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_driver_no_1, "field 'tvDriverNo1' and method 'onClickMobile'");
    target.tvDriverNo1 = Utils.castView(view, R.id.tv_driver_no_1, "field 'tvDriverNo1'", TextView.class);
    // driverNo1View and driverNo2View are declared at the end of the class. Both number views name
    // 'onClickMobile' in their descriptions but get separate listener classes.
    driverNo1View = view;
    view.setOnClickListener(new LiveTrackingDriverNo1Click(this,target));

    view = Utils.findRequiredView(source, R.id.tv_driver_no_2, "field 'tvDriverNo2' and method 'onClickMobile'");
    target.tvDriverNo2 = Utils.castView(view, R.id.tv_driver_no_2, "field 'tvDriverNo2'", TextView.class);
    driverNo2View = view;
    view.setOnClickListener(new LiveTrackingDriverNo2Click(this, target));

    target.imgDriver = Utils.findRequiredViewAsType(source, R.id.img_driver, "field 'imgDriver'", ImageView.class);
    target.tvVehicleLicenceExpire = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_licence_expire, "field 'tvVehicleLicenceExpire'", TextView.class);
    target.mapScaleView = Utils.findRequiredViewAsType(source, R.id.map_scale_view, "field 'mapScaleView'", MapScaleView.class);
    target.btnBranch = Utils.findRequiredViewAsType(source, R.id.btn_branch, "field 'btnBranch'", Button.class);
    target.lvBranch = Utils.findRequiredViewAsType(source, R.id.lv_branch, "field 'lvBranch'", ListView.class);
    target.tvCollectData = Utils.findRequiredViewAsType(source, R.id.tv_collect_data, "field 'tvCollectData'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvPercentagePersonal = Utils.findRequiredViewAsType(source, R.id.tv_percentage_personal, "field 'tvPercentagePersonal'", TextView.class);
    target.tvVoltagePersonal = Utils.findRequiredViewAsType(source, R.id.tv_voltage_personal, "field 'tvVoltagePersonal'", TextView.class);
    target.panelLicenseDate = Utils.findRequiredViewAsType(source, R.id.panel_license_date, "field 'panelLicenseDate'", ViewGroup.class);


    // Views bound only for a click carry just a method description and are not stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_stoppage, "method 'onClickStoppage'");
    stoppageView = view;
    view.setOnClickListener(new LiveTrackingStoppageClick(this, target));

    view = Utils.findRequiredView(source, R.id.iv_close_driver, "method 'onCLicCloseDriverTooltip'");
    closeDriverView = view;
    view.setOnClickListener(new LiveTrackingCloseDriverClick(this,target));

    view = Utils.findRequiredView(source, R.id.panelLocation, "method 'onClickPanelLocation'");
    locationView = view;
    view.setOnClickListener(new LiveTrackingLocationClick(this, target));
  }

  @Override
  public void unbind() {
    LiveTracking target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned on the target are cleared, because locals such as
    // panelPlayBack, imgSetting and panelMainMap never reached the fragment.
    target.nsvTooltip = null;
    target.panelAlert = null;
    target.viewVtsTooltip = null;
    target.viewPersonalTooltip = null;
    target.tvBatteryPercentPersonal = null;
    target.tvDeviceTypePersonal = null;
    target.ivAddTrip = null;
    target.driverDataPanel = null;
    target.toolTipDataPanel = null;
    target.tvDriverName = null;
    target.tvDriverNo1 = null;
    target.tvDriverNo2 = null;
    target.imgDriver = null;
    target.tvVehicleLicenceExpire = null;
    target.mapScaleView = null;
    target.btnBranch = null;
    target.lvBranch = null;
    target.tvCollectData = null;
    target.tvPercentage = null;
    target.tvVoltage = null;
    target.tvPercentagePersonal = null;
    target.tvVoltagePersonal = null;
    target.panelLicenseDate = null;

    // Listeners are detached through the views held here, since the target has no field for some
    // of these views.
    settingView.setOnClickListener(null);
    settingView = null;
    driverNo1View.setOnClickListener(null);
    driverNo1View = null;
    driverNo2View.setOnClickListener(null);
    driverNo2View = null;
    stoppageView.setOnClickListener(null);
    stoppageView = null;
    closeDriverView.setOnClickListener(null);
    closeDriverView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }

  private View driverNo1View;
  private View driverNo2View;

  private View closeDriverView;

}
