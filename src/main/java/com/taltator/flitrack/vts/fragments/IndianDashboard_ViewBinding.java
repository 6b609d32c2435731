/*
 * Found by name when ButterKnife.bind is called for IndianDashboard. It binds no fields; it only
 * requires the layout to contain vg_dashboard as a ViewGroup and throws otherwise. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class IndianDashboard_ViewBinding implements Unbinder {
  private IndianDashboard target;

  public IndianDashboard_ViewBinding(IndianDashboard target, View source) {
    this.target = target;

    ViewGroup vgDashboard = Utils.findRequiredViewAsType(source, R.id.vg_dashboard, "field 'vgDashboard'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    IndianDashboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
