/*
 * Generated ButterKnife binding that fills RfIdReport's six view fields from the layout and clears
 * them on unbind.
 */
package com.taltator.flitrack.vts.reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class RfIdReport_ViewBinding implements Unbinder {
  private RfIdReport target;

  public RfIdReport_ViewBinding(RfIdReport target, View source) {
    this.target = target;

    // The layout ids differ from the field names: rvRfId comes from rv_report, pbReport from
    // pb_report and tvNoData from tv_no_data.
    target.rvRfId = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvRfId'", RecyclerView.class);
    target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
    target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.pbReport = Utils.findRequiredViewAsType(source, R.id.pb_report, "field 'pbReport'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    RfIdReport target = this.target;
    // Since target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all six fields are null, so no code in the fragment may touch them once its
    // view is gone.
    target.rvRfId = null;
    target.btnFromDate = null;
    target.btnToDate = null;
    target.btnApply = null;
    target.pbReport = null;
    target.tvNoData = null;
  }
}
