/*
 * Binds ParkingViolationActivity's list, sound check box and two buttons in ButterKnife style, and
 * fails if any of these views is missing. Both buttons pass taps to onViewClicked through
 * debouncing listeners. unbind removes those listeners and clears the fields, so the views no
 * longer refer to the activity.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.widgets.BaseRecyclerView;
import com.taltator.globalgps.vts.R;

public class ParkingViolationActivity_ViewBinding implements Unbinder {
    private ParkingViolationActivity target;
    /**
     * The buttons are kept so unbind can remove their click listeners.
     */
    private View viewOnMapView;
    private View exitView;

    public ParkingViolationActivity_ViewBinding(ParkingViolationActivity target, View source) {
        this.target = target;

        target.rvViolationObject = Utils.findRequiredViewAsType(source, R.id.rv_violation_object, "field 'rvViolationObject'", BaseRecyclerView.class);
        target.chkSound = Utils.findRequiredViewAsType(source, R.id.chk_sound, "field 'chkSound'", AppCompatCheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_view_on_map, "method 'onViewClicked'");
        viewOnMapView = view;
        view.setOnClickListener(new ViewOnMapClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
        exitView = view;
        view.setOnClickListener(new ExitClickListener(this, target));
    }

    @Override
    public void unbind() {
        ParkingViolationActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvViolationObject = null;
        target.chkSound = null;
        viewOnMapView.setOnClickListener(null);
        viewOnMapView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
