/*
 * Wires the add-device screen's layout into an AddDeviceActivity. The constructor looks up each
 * view in source by resource id, stores most of them in the activity's fields, and attaches click,
 * touch and checked-change listener objects built from both this binding and the activity. The
 * seven views that get a listener are also kept in this binding's own fields so that unbind can
 * detach them later. Construction needs the inflated layout. Unbind may run only once, and after
 * it every activity field it set is null.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.globalgps.vts.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null here marks the bindings as already
   * released, which is what makes a second unbind throw.
   */
  private AddDeviceActivity target;

  /**
   * This field and the six view fields below each hold a view that received a listener, kept only
   * so that unbind can remove it. Only the activity's fields are nulled there, so without these
   * references the listeners could not be taken off the views.
   */
  private View viewSelectPort;

  private View viewBlur;

  private View viewPortAllocation;

  private View viewCancel;

  private View viewDeviceModel;

  private View viewVehicleLicence;

  private View viewExpireDate;

  /**
   * Silences the lint warning raised because a touch listener is set on the device model view
   * without a matching performClick path.
   */
  @SuppressLint("ClickableViewAccessibility")
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType returns the view already checked against the given class. Butterknife
    // throws IllegalStateException, naming the field from the description string, if the id is
    // absent from source or the view has another type. A layout change therefore fails here rather
    // than as a later null.
    target.tbPortAllocation = Utils.findRequiredViewAsType(source, R.id.tb_port_allocation, "field 'tbPortAllocation'", Toolbar.class);
    target.rvPortAllocation = Utils.findRequiredViewAsType(source, R.id.rv_port_allocation, "field 'rvPortAllocation'", RecyclerView.class);
    // Views that also get a handler are looked up in two steps. findRequiredView fetches the
    // untyped view and castView checks its class; the same view object is then stored for unbind
    // and given its listener.
    view = Utils.findRequiredView(source, R.id.img_select_port, "field 'imgSelectPort' and method 'onMyButtonClick'");
    // The cast result is not stored on the activity, yet the call still makes binding fail if the
    // view is not an ImageView.
    Utils.castView(view, R.id.img_select_port, "field 'imgSelectPort'", ImageView.class);
    viewSelectPort = view;
    view.setOnClickListener(new AddDeviceSelectPortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur' and method 'onMyButtonClick'");
    target.imgBlur = Utils.castView(view, R.id.img_blur, "field 'imgBlur'", ImageView.class);
    viewBlur = view;
    view.setOnClickListener(new AddDeviceBlurClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_port_allocation, "field 'btnPort' and method 'onMyButtonClick'");
    target.btnPort = Utils.castView(view, R.id.btn_port_allocation, "field 'btnPort'", Button.class);
    viewPortAllocation = view;
    view.setOnClickListener(new AddDevicePortAllocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClickCancel'");
    Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new AddDeviceCancelClickListener(this, target));
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edCompany = Utils.findRequiredViewAsType(source, R.id.ed_company, "field 'edCompany'", PasswordEditText.class);
    target.edBranch = Utils.findRequiredViewAsType(source, R.id.ed_branch, "field 'edBranch'", PasswordEditText.class);
    target.edLoginId = Utils.findRequiredViewAsType(source, R.id.ed_login_id, "field 'edLoginId'", PasswordEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", PasswordEditText.class);
    // The retype-password, add-user panel and scroll view lookups keep no reference, but each
    // still requires the view to exist with the stated type.
    Utils.findRequiredViewAsType(source, R.id.ed_retype_password, "field 'edReTypePassword'", PasswordEditText.class);
    target.edMobileNumber = Utils.findRequiredViewAsType(source, R.id.ed_mobile_number, "field 'edMobileNumber'", AppCompatEditText.class);
    target.edVehicleNumber = Utils.findRequiredViewAsType(source, R.id.ed_vehicle_number, "field 'edVehicleNumber'", PasswordEditText.class);
    target.edSimNumber = Utils.findRequiredViewAsType(source, R.id.ed_sim_number, "field 'edSimNumber'", AppCompatEditText.class);
    target.edImei = Utils.findRequiredViewAsType(source, R.id.ed_imei_number, "field 'edImei'", AppCompatEditText.class);
    // The device model view gets a touch listener rather than a click listener. It is the view
    // behind the lint suppression on the constructor.
    view = Utils.findRequiredView(source, R.id.act_device_model, "field 'actDeviceModel' and method 'onTouchDeviceModel'");
    target.actDeviceModel = Utils.castView(view, R.id.act_device_model, "field 'actDeviceModel'", AppCompatAutoCompleteTextView.class);
    viewDeviceModel = view;
    view.setOnTouchListener(new AddDeviceModelTouchListener(this, target));
    target.spReseller = Utils.findRequiredViewAsType(source, R.id.sp_reseller, "field 'spReseller'", AppCompatSpinner.class);
    target.spCompany = Utils.findRequiredViewAsType(source, R.id.sp_company, "field 'spCompany'", AppCompatSpinner.class);
    target.spBranch = Utils.findRequiredViewAsType(source, R.id.sp_branch, "field 'spBranch'", AppCompatSpinner.class);
    target.spUser = Utils.findRequiredViewAsType(source, R.id.sp_user, "field 'spUser'", AppCompatSpinner.class);
    target.spTheme = Utils.findRequiredViewAsType(source, R.id.sp_theme, "field 'spTheme'", AppCompatSpinner.class);
    target.spUserGroup = Utils.findRequiredViewAsType(source, R.id.sp_user_group, "field 'spUserGroup'", AppCompatSpinner.class);
    target.spVehicleModel = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_model, "field 'spVehicleModel'", AppCompatSpinner.class);
    target.spTimeZone = Utils.findRequiredViewAsType(source, R.id.sp_time_zone, "field 'spTimeZone'", AppCompatSpinner.class);
    target.panelCompanyName = Utils.findRequiredViewAsType(source, R.id.panel_company_name, "field 'panelCompanyName'", ViewGroup.class);
    target.panelBranchName = Utils.findRequiredViewAsType(source, R.id.panel_branch_name, "field 'panelBranchName'", ViewGroup.class);
    Utils.findRequiredViewAsType(source, R.id.panel_add_user, "field 'panelAddUser'", ViewGroup.class);
    target.panelReseller = Utils.findRequiredViewAsType(source, R.id.panel_reseller, "field 'panelReseller'", ViewGroup.class);
    target.panelCompany = Utils.findRequiredViewAsType(source, R.id.panel_company, "field 'panelCompany'", ViewGroup.class);
    Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The checkbox's listener is set through the CompoundButton type because
    // setOnCheckedChangeListener is defined there and not on View. castView has already proven the
    // view is an AppCompatCheckBox, so that cast cannot fail.
    view = Utils.findRequiredView(source, R.id.ch_vehicle_licence, "field 'chVehicleLicence' and method 'onChekedVehicleLicence'");
    target.chVehicleLicence = Utils.castView(view, R.id.ch_vehicle_licence, "field 'chVehicleLicence'", AppCompatCheckBox.class);
    viewVehicleLicence = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new AddDeviceVehicleLicenceCheckedListener(this, target));
    // This text field takes a click listener, built with the activity, in addition to its normal
    // editing behaviour.
    view = Utils.findRequiredView(source, R.id.ed_expire_date, "field 'edExpireDate' and method 'onClickExpireDate'");
    target.edExpireDate = Utils.castView(view, R.id.ed_expire_date, "field 'edExpireDate'", PasswordEditText.class);
    viewExpireDate = view;
    view.setOnClickListener(new AddDeviceExpireDateClickListener(this, target));
    target.panelExpireDate = Utils.findRequiredViewAsType(source, R.id.panel_expire_date, "field 'panelExpireDate'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are nulled here; lookups whose result was dropped
    // never reached the activity.
    target.tbPortAllocation = null;
    target.rvPortAllocation = null;
    target.imgBlur = null;
    target.btnPort = null;
    target.toolbar = null;
    target.edCompany = null;
    target.edBranch = null;
    target.edLoginId = null;
    target.edPassword = null;
    target.edMobileNumber = null;
    target.edVehicleNumber = null;
    target.edSimNumber = null;
    target.edImei = null;
    target.actDeviceModel = null;
    target.spReseller = null;
    target.spCompany = null;
    target.spBranch = null;
    target.spUser = null;
    target.spTheme = null;
    target.spUserGroup = null;
    target.spVehicleModel = null;
    target.spTimeZone = null;
    target.panelCompanyName = null;
    target.panelBranchName = null;
    target.panelReseller = null;
    target.panelCompany = null;
    target.chVehicleLicence = null;
    target.edExpireDate = null;
    target.panelExpireDate = null;

    // Each listener is removed with the same kind of setter that added it: touch for the device
    // model, checked-change for the checkbox, click for the rest. Only then is the view reference
    // cleared.
    viewSelectPort.setOnClickListener(null);
    viewSelectPort = null;
    viewBlur.setOnClickListener(null);
    viewBlur = null;
    viewPortAllocation.setOnClickListener(null);
    viewPortAllocation = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDeviceModel.setOnTouchListener(null);
    viewDeviceModel = null;
    ((CompoundButton) viewVehicleLicence).setOnCheckedChangeListener(null);
    viewVehicleLicence = null;
    viewExpireDate.setOnClickListener(null);
    viewExpireDate = null;
  }
}
