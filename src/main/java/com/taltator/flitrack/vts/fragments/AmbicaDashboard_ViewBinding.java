/*
 * ButterKnife Unbinder for AmbicaDashboard: the constructor requires a RelativeLayout with id
 * vg_dashboard in the source view, and unbind clears the target, throwing IllegalStateException on
 * a second call.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class AmbicaDashboard_ViewBinding implements Unbinder {
  private AmbicaDashboard target;

  public AmbicaDashboard_ViewBinding(AmbicaDashboard target, View source) {
    this.target = target;

    RelativeLayout layout = Utils.findRequiredViewAsType(source, R.id.vg_dashboard, "field 'vgDashboard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
