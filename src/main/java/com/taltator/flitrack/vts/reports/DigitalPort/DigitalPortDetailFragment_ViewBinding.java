/*
 * ButterKnife view binding for DigitalPortDetailFragment: the constructor finds its RecyclerView
 * by id and stores it in the fragment, and unbind nulls it.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DigitalPortDetailFragment_ViewBinding implements Unbinder {
    private DigitalPortDetailFragment target;

    public DigitalPortDetailFragment_ViewBinding(DigitalPortDetailFragment target, View source) {
        this.target = target;

        target.rvDigitalPortDetail = Utils.findRequiredViewAsType(source, R.id.rv_digital_port_detail, "field 'rvDigitalPortDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DigitalPortDetailFragment target = this.target;
        // A second unbind throws here, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvDigitalPortDetail = null;
    }
}
