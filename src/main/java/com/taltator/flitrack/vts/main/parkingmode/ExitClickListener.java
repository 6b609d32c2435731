package com.taltator.flitrack.vts.main.parkingmode;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards exit clicks to onViewClicked, which branches on the view id.
 */
class ExitClickListener extends b_2 {
    final ParkingViolationActivity activity;

    ExitClickListener(ParkingViolationActivity_ViewBinding binding, ParkingViolationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View p0) {
        activity.onViewClicked(p0);
    }
}
