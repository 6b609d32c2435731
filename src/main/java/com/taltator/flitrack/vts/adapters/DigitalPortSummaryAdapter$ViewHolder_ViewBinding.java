/*
 * Butter Knife binding for the port summary row holder. The constructor looks up the required
 * vehicle-number text view and the trip panel layout by id. unbind nulls both fields after
 * clearing target, so a second unbind throws IllegalStateException.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DigitalPortSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DigitalPortSummaryAdapter.ViewHolder target;

  public DigitalPortSummaryAdapter$ViewHolder_ViewBinding(DigitalPortSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, naming the field in the
    // message.
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    target.panelTripView = Utils.findRequiredViewAsType(source, R.id.panel_trip_view, "field 'panelTripView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DigitalPortSummaryAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvVehicleNo = null;
    target.panelTripView = null;
  }
}
