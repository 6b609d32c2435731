/*
 * ButterKnife view binding for DigitalPortDetailActivity. The constructor looks up the tab layout,
 * the pager and the four header text views in source and stores them in the activity's fields.
 * unbind nulls those fields and can run only once.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DigitalPortDetailActivity_ViewBinding implements Unbinder {
    private DigitalPortDetailActivity target;

    public DigitalPortDetailActivity_ViewBinding(DigitalPortDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or has another type; the quoted field
        // name goes into that exception's message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
        target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
        target.tvPortName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
        target.tvTotalPortAlert = Utils.findRequiredViewAsType(source, R.id.tv_total_port_alert, "field 'tvTotalPortAlert'", TextView.class);
    }

    @Override
    public void unbind() {
        DigitalPortDetailActivity target = this.target;
        // target is nulled below, so a second unbind reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.tvFromDate = null;
        target.tvToDate = null;
        target.tvPortName = null;
        target.tvTotalPortAlert = null;
    }
}
