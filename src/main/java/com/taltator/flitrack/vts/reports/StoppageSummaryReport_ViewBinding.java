/*
 * Binds lvBranch and btnBranch on a StoppageSummaryReport from its inflated view, failing if
 * either id is missing or holds the wrong type. unbind nulls both fields and drops the target.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;

import com.taltator.globalgps.vts.R;

public class StoppageSummaryReport_ViewBinding implements Unbinder {
  private StoppageSummaryReport target;

  public StoppageSummaryReport_ViewBinding(StoppageSummaryReport target, View source) {
    this.target = target;

    target.lvBranch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_branch, "field 'lvBranch'", ListView.class);
    target.btnBranch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_branch, "field 'btnBranch'", Button.class);
  }

  @Override
  public void unbind() {
    StoppageSummaryReport target = this.target;
    // A second unbind finds target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBranch = null;
    target.btnBranch = null;
  }
}
