/*
 * Connects the detail activity to its layout. The constructor looks up the table view by id in the
 * given root and stores it in the activity's field, and unbind clears that field.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterRailwayEmployeeDetail_ViewBinding implements Unbinder {
  private MasterRailwayEmployeeDetail target;

  public MasterRailwayEmployeeDetail_ViewBinding(MasterRailwayEmployeeDetail target, View source) {
    this.target = target;

    target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
  }

  @Override
  public void unbind() {
    MasterRailwayEmployeeDetail target = this.target;
    // A second unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixTableLayout = null;
  }
}
