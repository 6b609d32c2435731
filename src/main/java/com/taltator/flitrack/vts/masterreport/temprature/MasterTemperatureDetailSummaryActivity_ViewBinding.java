/*
 * Binds the single table view of MasterTemperatureDetailSummaryActivity by id and clears it on
 * unbind.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterTemperatureDetailSummaryActivity_ViewBinding implements Unbinder
{
    private MasterTemperatureDetailSummaryActivity target;

    public MasterTemperatureDetailSummaryActivity_ViewBinding(MasterTemperatureDetailSummaryActivity target, View source)
    {
        this.target = target;

        // Binding throws, naming fixTableLayout, if the layout lacks that id or the view is not a
        // FixTableLayout.
        target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
    }

    @Override
    public void unbind()
    {
        MasterTemperatureDetailSummaryActivity target = this.target;
        // Unbinding twice throws, so unbind must run once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fixTableLayout = null;
    }
}
