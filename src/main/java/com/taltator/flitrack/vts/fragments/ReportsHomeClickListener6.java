package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click, sent with its view to the same onViewClicked handler.
 */
class ReportsHomeClickListener6 extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomeClickListener6(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
