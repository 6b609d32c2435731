package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click; it forwards the clicked view to ReportsHome.onViewClicked.
 */
class ReportsHomeClickListener1 extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomeClickListener1(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
