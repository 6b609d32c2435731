/*
 * Binds MasterTemperatureDetailActivity's view fields to the views of its layout by id and clears
 * them again on unbind; the activity's ButterKnife.bind(this) call creates it.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

public class MasterTemperatureDetailActivity_ViewBinding implements Unbinder
{
    private MasterTemperatureDetailActivity target;

    public MasterTemperatureDetailActivity_ViewBinding(MasterTemperatureDetailActivity target, View source)
    {
        this.target = target;
        // The toolbar is looked up as a required view, so binding fails if the layout lacks a
        // Toolbar with this id.
        Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each required lookup throws, naming the field, when the id is missing or the view has
        // another type.
        target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
        target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
        target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    }
    @Override
    public void unbind()
    {
        MasterTemperatureDetailActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means this binding no longer holds the activity.
        this.target = null;
        target.fixTableLayout = null;
        target.btnFromDate = null;
        target.btnToDate = null;
        target.btnApply = null;
    }
}
