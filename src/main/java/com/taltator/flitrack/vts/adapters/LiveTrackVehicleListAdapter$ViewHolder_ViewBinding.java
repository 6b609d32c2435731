/*
 * Binds the icon and number views of a live-track vehicle row holder by id, and nulls them on
 * unbind. A second unbind throws, because the cleared target reference marks the binding as
 * released.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class LiveTrackVehicleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveTrackVehicleListAdapter.ViewHolder target;

  @UiThread
  public LiveTrackVehicleListAdapter$ViewHolder_ViewBinding(
      LiveTrackVehicleListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has the wrong type.
    target.imgVehicle = Utils.findRequiredViewAsType(source, R.id.img_vehicle, "field 'imgVehicle'", ImageView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTrackVehicleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVehicle = null;
    target.tvVehicleNumber = null;
  }
}
