/*
 * Click listener built on ButterKnife's DebouncingOnClickListener, which filters rapid repeat
 * clicks and forwards an accepted click to the driver activity's onViewClicked.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DriverViewClickListener extends DebouncingOnClickListener {
    final DriverActivity activity;

    DriverViewClickListener(DriverActivity_ViewBinding driverActivity_ViewBinding, DriverActivity driverActivity) {
        this.activity = driverActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked();
    }
}
