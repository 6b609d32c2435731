/*
 * Generated ButterKnife binding that fills MachineReport's recycler view and no-data text from the
 * layout and clears them on unbind.
 */
package com.taltator.flitrack.vts.reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class MachineReport_ViewBinding implements Unbinder {
  private MachineReport target;

  public MachineReport_ViewBinding(MachineReport target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.rvMachine = Utils.findRequiredViewAsType(source, R.id.rvMachine, "field 'rvMachine'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineReport target = this.target;
    // Since target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMachine = null;
    target.tvNoData = null;
  }
}
