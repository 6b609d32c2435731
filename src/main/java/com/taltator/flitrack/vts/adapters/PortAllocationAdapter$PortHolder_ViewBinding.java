/*
 * Wires the three widgets of a port-allocation row into its holder: the constructor looks up each
 * required view by id in the row and casts it to the field's type, and unbind sets those fields
 * back to null. The target reference is dropped on the first unbind, so a second call throws
 * instead of clearing twice.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class PortAllocationAdapter$PortHolder_ViewBinding implements Unbinder {
  private PortAllocationAdapter.PortHolder target;

  public PortAllocationAdapter$PortHolder_ViewBinding(PortAllocationAdapter.PortHolder target,
      View source) {
    this.target = target;

    target.chProperty = Utils.findRequiredViewAsType(source, R.id.ch_property_name, "field 'chProperty'", AppCompatCheckBox.class);
    target.spPort = Utils.findRequiredViewAsType(source, R.id.sp_port, "field 'spPort'", AppCompatSpinner.class);
    target.spinnnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnner_layout, "field 'spinnnerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PortAllocationAdapter.PortHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chProperty = null;
    target.spPort = null;
    target.spinnnerLayout = null;
  }
}
