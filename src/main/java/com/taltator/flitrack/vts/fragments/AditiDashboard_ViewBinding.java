/*
 * Holds the ButterKnife binding for AditiDashboard: the constructor only requires a ViewGroup with
 * id vg_dashboard in the source view and assigns nothing on the target.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class AditiDashboard_ViewBinding implements Unbinder {
  private AditiDashboard target;

  public AditiDashboard_ViewBinding(AditiDashboard target, View source) {
    this.target = target;

    ViewGroup vgDashboard = Utils.findRequiredViewAsType(source, R.id.vg_dashboard, "field 'vgDashboard'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first call clears the target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
