/*
 * Binds MasterTemperatureSummary's table, date buttons, Apply button and search box to its layout
 * by id, and nulls them on unbind, which the fragment calls from onDestroyView.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterTemperatureSummary_ViewBinding implements Unbinder
{
    private MasterTemperatureSummary target;

    public MasterTemperatureSummary_ViewBinding(MasterTemperatureSummary target, View source)
    {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
        target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
        target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    }

    @Override
    public void unbind()
    {
        MasterTemperatureSummary target = this.target;
        // Unbinding twice throws, so the fragment must call unbind once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first stops this binding from holding the fragment.
        this.target = null;
        target.fixTableLayout = null;
        target.btnFromDate = null;
        target.btnToDate = null;
        target.btnApply = null;
        target.edSearch = null;
    }
}
