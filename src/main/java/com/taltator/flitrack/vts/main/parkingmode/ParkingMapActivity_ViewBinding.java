/*
 * Binds ParkingMapActivity's list and toolbar views from the layout in ButterKnife style. The
 * constructor looks each view up by id and fails if one is missing, and unbind clears both fields.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ParkingMapActivity_ViewBinding implements Unbinder {
    private ParkingMapActivity target;

    public ParkingMapActivity_ViewBinding(ParkingMapActivity target, View source) {
        this.target = target;

        target.rvObject = Utils.findRequiredViewAsType(source, R.id.rv_object, "field 'rvObject'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ParkingMapActivity target = this.target;
        // Calling unbind a second time throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvObject = null;
        target.toolbar = null;
    }
}
