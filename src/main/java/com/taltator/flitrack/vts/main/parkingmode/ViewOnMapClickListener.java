/*
 * Routes taps on the view-on-map button to ParkingViolationActivity.onViewClicked, through
 * ButterKnife's debouncing listener, so a tap that comes right after another is ignored.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewOnMapClickListener extends DebouncingOnClickListener {
    final ParkingViolationActivity activity;

    ViewOnMapClickListener(ParkingViolationActivity_ViewBinding binding, ParkingViolationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
