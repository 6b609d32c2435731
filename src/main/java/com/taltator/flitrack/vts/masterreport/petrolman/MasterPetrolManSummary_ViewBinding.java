/*
 * Fills the fragment's five view fields from its layout and clears them again. The constructor
 * looks up each view by id with a required type, so a layout that lacks one of these ids, or holds
 * another view type under it, fails at bind time. unbind nulls all five fields and throws on a
 * second call. MasterPetrolManSummary.onDestroyView calls it through the Unbinder that
 * ButterKnife.bind returned.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterPetrolManSummary_ViewBinding implements Unbinder {
  private MasterPetrolManSummary target;

  public MasterPetrolManSummary_ViewBinding(MasterPetrolManSummary target, View source) {
    this.target = target;

    target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btnDate, "field 'btnDate'", Button.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    // The field recyclerView is read from the id rv_filter, which is the filter list shown in
    // panelFilter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'recyclerView'", RecyclerView.class);
    target.panelFilter = Utils.findRequiredViewAsType(source, R.id.panelFilter, "field 'panelFilter'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MasterPetrolManSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixTableLayout = null;
    target.btnDate = null;
    target.edSearch = null;
    // All five fields are nulled together, so the fragment's view fields are only usable between
    // bind and unbind.
    target.recyclerView = null;
    target.panelFilter = null;
  }
}
