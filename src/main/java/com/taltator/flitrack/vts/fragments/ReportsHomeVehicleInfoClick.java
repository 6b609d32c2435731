/*
 * Debounced listener that sends the clicked view to the same ReportsHome.onViewClicked handler;
 * the ReportsHome_ViewBinding passed in is not kept.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsHomeVehicleInfoClick extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomeVehicleInfoClick(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
