/*
 * Routes a debounced tap to ReportsHome.onViewClicked, the same handler the other ReportsHome
 * listeners call, each passing its own view.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click; it forwards the clicked view to ReportsHome.onViewClicked.
 */
class ReportsHomeDistanceSummaryClick extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    /**
     * The binding argument is accepted but never stored; only the fragment is kept.
     */
    ReportsHomeDistanceSummaryClick(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
