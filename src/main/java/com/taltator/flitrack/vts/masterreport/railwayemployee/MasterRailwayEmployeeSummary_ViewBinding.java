/*
 * Connects the summary fragment to its inflated layout. The constructor finds the table, the from,
 * to and apply buttons and the search box by id and assigns them to the fragment's package-private
 * fields. unbind sets those same fields back to null.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterRailwayEmployeeSummary_ViewBinding implements Unbinder {
  private MasterRailwayEmployeeSummary target;

  public MasterRailwayEmployeeSummary_ViewBinding(MasterRailwayEmployeeSummary target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view makes it throw, with the field named in the message.
    target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
    target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
    target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterRailwayEmployeeSummary target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixTableLayout = null;
    target.btnFromDate = null;
    target.btnToDate = null;
    target.btnApply = null;
    target.edSearch = null;
  }
}
