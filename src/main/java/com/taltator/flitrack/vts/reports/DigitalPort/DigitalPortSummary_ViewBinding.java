/*
 * Fills the DigitalPortSummary view fields from the inflated layout, looking each one up by its
 * resource id and expected type. ButterKnife.bind in onCreateView runs this, and onDestroyView's
 * unbinder clears the fields again. The fragment reads all eight fields right after binding, so
 * every lookup must succeed first. Fields the fragment builds itself, such as progressDialog, are
 * left alone here.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taltator.globalgps.vts.R;

public class DigitalPortSummary_ViewBinding implements Unbinder {
  private DigitalPortSummary target;

  /**
   * Each lookup throws if source lacks the id or holds a different type, so the fragment layout
   * must hold all eight views.
   */
  public DigitalPortSummary_ViewBinding(DigitalPortSummary target, View source) {
    this.target = target;

    target.btnFromDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
    target.btnToDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
    target.btnApply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.edSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.tvNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rvDigitalPort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_digital_port, "field 'rvDigitalPort'", RecyclerView.class);
    target.ivOverlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
    target.filterPanel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.filter_panel, "field 'filterPanel'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DigitalPortSummary target = this.target;
    // A second unbind throws instead of clearing again, so it must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why the pending request is disposed
    // before unbind runs.
    target.btnFromDate = null;
    target.btnToDate = null;
    target.btnApply = null;
    target.edSearch = null;
    target.tvNoData = null;
    target.rvDigitalPort = null;
    target.ivOverlay = null;
    target.filterPanel = null;
  }
}
