/*
 * Butter Knife binding for the port-detail row holder. The constructor finds four required views
 * by id and assigns them to the holder's duration, status icon, start-location and end-location
 * fields. unbind nulls those fields. Each findRequiredViewAsType call receives the field
 * description that appears in its error when a view is missing or of another type.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DigitalPortDetailAdapter$DigitalPortDetailHolder_ViewBinding implements Unbinder {
  private DigitalPortDetailAdapter.DigitalPortDetailHolder target;

  public DigitalPortDetailAdapter$DigitalPortDetailHolder_ViewBinding(
      DigitalPortDetailAdapter.DigitalPortDetailHolder target, View source) {
    this.target = target;

    target.tvPortDuration = Utils.findRequiredViewAsType(source, R.id.tv_port_duration, "field 'tvPortDuration'", AppCompatTextView.class);
    target.ivPortStatus = Utils.findRequiredViewAsType(source, R.id.iv_port_status, "field 'ivPortStatus'", AppCompatImageView.class);
    target.tvPortAlertStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_port_alert_start_location, "field 'tvPortAlertStartLocation'", AppCompatTextView.class);
    target.tvPortAlertEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_port_alert_end_location, "field 'tvPortAlertEndLocation'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    DigitalPortDetailAdapter.DigitalPortDetailHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // again.
    this.target = null;

    target.tvPortDuration = null;
    target.ivPortStatus = null;
    target.tvPortAlertStartLocation = null;
    target.tvPortAlertEndLocation = null;
  }
}
