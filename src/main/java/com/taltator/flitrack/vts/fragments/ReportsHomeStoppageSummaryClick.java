/*
 * Click listener created by ReportsHome_ViewBinding; through the debouncing base class it hands
 * each accepted click to ReportsHome.onViewClicked with the view.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsHomeStoppageSummaryClick extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomeStoppageSummaryClick(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
