/*
 * Binds the six text views of a machine-hours row holder by id from the row view, and nulls them
 * on unbind. unbind releases the holder reference, so calling it twice throws
 * IllegalStateException.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class MachineAdapter$VHolder_ViewBinding implements Unbinder {
  private MachineAdapter.VHolder target;

  @UiThread
  public MachineAdapter$VHolder_ViewBinding(MachineAdapter.VHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not a TextView.
    target.tvIdleHour = Utils.findRequiredViewAsType(source, R.id.tv_idle_value, "field 'tvIdleHour'", TextView.class);
    target.tvInactiveHour = Utils.findRequiredViewAsType(source, R.id.tv_inactive_value, "field 'tvInactiveHour'", TextView.class);
    target.tvWorkingHour = Utils.findRequiredViewAsType(source, R.id.tv_working_hr_value, "field 'tvWorkingHour'", TextView.class);
    target.tvMachineHour = Utils.findRequiredViewAsType(source, R.id.tv_machine_value, "field 'tvMachineHour'", TextView.class);
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_machine, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineAdapter.VHolder target = this.target;
    // A null target means the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdleHour = null;
    target.tvInactiveHour = null;
    target.tvWorkingHour = null;
    target.tvMachineHour = null;
    target.tvVehicleNo = null;
    target.tvDate = null;
  }
}
