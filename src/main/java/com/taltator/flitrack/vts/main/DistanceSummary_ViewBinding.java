/*
 * Fills DistanceSummary's five view fields by id from the root view and clears them again on
 * unbind. A missing id or a wrong view type fails during construction.
 */
package com.taltator.flitrack.vts.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DistanceSummary_ViewBinding implements Unbinder {
    private DistanceSummary target;

    public DistanceSummary_ViewBinding(DistanceSummary target, View source) {
        this.target = target;

        // Each lookup passes a description that appears in the failure message when the view is
        // not found.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
        target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
        // The arrow is kept as a plain View, so no type check is made for it.
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DistanceSummary target = this.target;
        // Unbind works only once: a second call throws, because target is set to null right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tvFromDate = null;
        target.tvToDate = null;
        target.arrow = null;
        target.viewPager = null;
    }
}
