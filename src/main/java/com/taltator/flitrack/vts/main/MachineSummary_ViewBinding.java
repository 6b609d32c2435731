/*
 * Fills MachineSummary's tab strip, the two date labels, the arrow and the pager from an inflated
 * layout, failing if any of them is missing, and clears them again in unbind.
 */
package com.taltator.flitrack.vts.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class MachineSummary_ViewBinding implements Unbinder {
    private MachineSummary target;

    public MachineSummary_ViewBinding(MachineSummary _target, View source) {
        target = _target;

        _target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        _target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
        _target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
        _target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
        _target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * A second call throws IllegalStateException because the first call cleared target; after the
     * first call every bound field of the activity is null.
     */
    @Override
    public void unbind() {
        MachineSummary target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tvFromDate = null;
        target.tvToDate = null;
        target.arrow = null;
        target.viewPager = null;
    }
}
