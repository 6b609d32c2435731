/*
 * Binds the eleven fields of a GPS device detail holder, an edit button and ten text views, to
 * views in the child layout, looked up by id. The text passed with each lookup names the field in
 * the error raised when that view is missing or has another type. unbind drops the holder
 * reference and nulls every bound field, so the views are no longer held through the holder.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class GpsDeviceOverviewAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  private GpsDeviceOverviewAdapter.MyChildViewHolder target;

  public GpsDeviceOverviewAdapter$MyChildViewHolder_ViewBinding(GpsDeviceOverviewAdapter.MyChildViewHolder target,
      View source) {
    this.target = target;

    target.fabEdit = Utils.findRequiredViewAsType(source, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
    target.tvSimNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_number, "field 'tvSimNumber'", TextView.class);
    target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tvCreatedDate'", TextView.class);
    target.tvActivateDate = Utils.findRequiredViewAsType(source, R.id.tv_activation_date, "field 'tvActivateDate'", TextView.class);
    target.tvTotalPort = Utils.findRequiredViewAsType(source, R.id.tv_total_port, "field 'tvTotalPort'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvImeiNumber = Utils.findRequiredViewAsType(source, R.id.tv_imei_number, "field 'tvImeiNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    GpsDeviceOverviewAdapter.MyChildViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws because the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabEdit = null;
    target.tvVehicleNumber = null;
    target.tvVehicleName = null;
    target.tvSimNumber = null;
    target.tvCreatedDate = null;
    target.tvActivateDate = null;
    target.tvTotalPort = null;
    target.tvCompany = null;
    target.tvLocation = null;
    target.tvDeviceModel = null;
    target.tvImeiNumber = null;
  }
}
