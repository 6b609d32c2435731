/*
 * Butter Knife debounced click listener that forwards the clicked view to
 * ReportsHome.onViewClicked; the ReportsHome_ViewBinding argument is unused.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsHomePlaybackReportClick extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomePlaybackReportClick(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
