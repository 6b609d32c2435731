/*
 * Binds EditGpsDevice's views and clicks. ButterKnife.bind(activity) finds this class by the
 * activity's name and calls the constructor with the activity's root view. The constructor assigns
 * each view field of the target and attaches debouncing click listeners to five views. Every
 * listener ends in target.onClick, which then switches on the view id. unbind reverses this by
 * nulling the target's fields and detaching the listeners, and it may run only once.
 */
package com.taltator.flitrack.vts.main;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.globalgps.vts.R;

public class EditGpsDevice_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have been cleared.
   */
  private EditGpsDevice target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewSelectPort;

  private View viewBlur;

  private View viewPortAllocation;

  private View viewSave;

  private View viewCancel;

  public EditGpsDevice_ViewBinding(final EditGpsDevice target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an error quoting its description string when the id is
    // missing from the layout or has another type, so a mismatched layout fails at bind time.
    target.tbPortAllocation = Utils.findRequiredViewAsType(source, R.id.tb_port_allocation, "field 'tbPortAllocation'", Toolbar.class);
    target.rvPortAllocation = Utils.findRequiredViewAsType(source, R.id.rv_port_allocation, "field 'rvPortAllocation'", RecyclerView.class);
    // img_select_port and the save and cancel buttons are cast only to check their type, because
    // the target has no field for them.
    view = Utils.findRequiredView(source, R.id.img_select_port, "field 'imgSelectPort' and method 'onClick'");
    Utils.castView(view, R.id.img_select_port, "field 'imgSelectPort'", ImageView.class);
    viewSelectPort = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's post-back has
    // run, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur' and method 'onClick'");
    target.imgBlur = Utils.castView(view, R.id.img_blur, "field 'imgBlur'", ImageView.class);
    viewBlur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_port_allocation, "field 'btnPort' and method 'onClick'");
    target.btnPort = Utils.castView(view, R.id.btn_port_allocation, "field 'btnPort'", Button.class);
    viewPortAllocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewSave = view;
    // Save and cancel use named listener classes, but these forward to the same target.onClick as
    // the anonymous listeners above.
    view.setOnClickListener(new EditGpsDeviceSaveListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new EditGpsDeviceCancelListener(this, target));
    // The field is typed as PasswordEditText, so the layout's ed_device_name must be that widget
    // or the bind fails.
    target.edDeviceName = Utils.findRequiredViewAsType(source, R.id.ed_device_name, "field 'edDeviceName'", PasswordEditText.class);
    target.edImei = Utils.findRequiredViewAsType(source, R.id.ed_imei_number, "field 'edImei'", AppCompatEditText.class);
    target.edSimNumber = Utils.findRequiredViewAsType(source, R.id.ed_sim_number, "field 'edSimNumber'", AppCompatEditText.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tvCreatedDate'", TextView.class);
    target.panelExpireDate = Utils.findRequiredViewAsType(source, R.id.panel_expire_date, "field 'panelExpireDate'", ViewGroup.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.spTimeZone = Utils.findRequiredViewAsType(source, R.id.sp_time_zone, "field 'spTimeZone'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    EditGpsDevice target = this.target;
    // A second unbind throws at once instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so the activity must not touch them.
    target.tbPortAllocation = null;
    target.rvPortAllocation = null;
    target.imgBlur = null;
    target.toolbar = null;
    target.btnPort = null;
    target.edDeviceName = null;
    target.edImei = null;
    target.edSimNumber = null;
    target.tvVehicleNumber = null;
    target.tvLocation = null;
    target.tvDeviceModel = null;
    target.tvCreatedDate = null;
    target.panelExpireDate = null;
    target.tvExpireDate = null;
    target.spTimeZone = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    viewSelectPort.setOnClickListener(null);
    viewSelectPort = null;
    viewBlur.setOnClickListener(null);
    viewBlur = null;
    viewPortAllocation.setOnClickListener(null);
    viewPortAllocation = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
