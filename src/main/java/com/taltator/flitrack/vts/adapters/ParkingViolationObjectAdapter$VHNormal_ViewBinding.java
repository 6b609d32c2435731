/*
 * Assigns the object number text view of a violation row to its holder and clears it on unbind; a
 * second unbind throws because the target is already null.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ParkingViolationObjectAdapter$VHNormal_ViewBinding implements Unbinder {
    private ParkingViolationObjectAdapter.VHNormal target;

    public ParkingViolationObjectAdapter$VHNormal_ViewBinding(ParkingViolationObjectAdapter.VHNormal t, View view) {
        this.target = t;
        // Throws if tv_object_no is missing or is not an AppCompatTextView.
        t.tvObjectNo = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_object_no, "field 'tvObjectNo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ParkingViolationObjectAdapter.VHNormal t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.tvObjectNo = null;
    }
}
