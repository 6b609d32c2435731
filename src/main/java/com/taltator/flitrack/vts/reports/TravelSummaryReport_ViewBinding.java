/*
 * Binds the fragment's branch button and branch list from the inflated layout, and nulls them
 * again on unbind. findRequiredViewAsType throws if either view is missing or has the wrong type.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class TravelSummaryReport_ViewBinding implements Unbinder {
  private TravelSummaryReport target;

  public TravelSummaryReport_ViewBinding(TravelSummaryReport target, View source) {
    this.target = target;

    target.btnBranch = Utils.findRequiredViewAsType(source, R.id.btn_branch, "field 'btnBranch'", Button.class);
    target.lvBranch = Utils.findRequiredViewAsType(source, R.id.lv_branch, "field 'lvBranch'", ListView.class);
  }

  @Override
  public void unbind() {
    TravelSummaryReport target = this.target;
    // A second unbind throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBranch = null;
    target.lvBranch = null;
  }
}
