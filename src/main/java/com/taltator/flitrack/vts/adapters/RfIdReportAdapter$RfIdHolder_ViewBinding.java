/*
 * Wires the five labels of an RFID report row into its holder by looking each one up by id as a
 * required TextView, and nulls them on unbind. unbind clears its own target reference first, so
 * calling it twice throws IllegalStateException rather than silently doing nothing.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class RfIdReportAdapter$RfIdHolder_ViewBinding implements Unbinder {
  private RfIdReportAdapter.RfIdHolder target;

  public RfIdReportAdapter$RfIdHolder_ViewBinding(RfIdReportAdapter.RfIdHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvWeaponType = Utils.findRequiredViewAsType(source, R.id.tv_weapon_type, "field 'tvWeaponType'", TextView.class);
    target.tvRfId = Utils.findRequiredViewAsType(source, R.id.tv_rf_id, "field 'tvRfId'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RfIdReportAdapter.RfIdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvBranch = null;
    target.tvWeaponType = null;
    target.tvRfId = null;
    target.tvDateTime = null;
  }
}
