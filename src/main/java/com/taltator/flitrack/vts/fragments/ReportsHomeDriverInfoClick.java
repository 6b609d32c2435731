/*
 * Debounced click listener created by ReportsHome_ViewBinding that passes the clicked view to
 * ReportsHome.onViewClicked; the binding argument is not stored.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsHomeDriverInfoClick extends DebouncingOnClickListener {
    final ReportsHome reportsHome;

    ReportsHomeDriverInfoClick(ReportsHome_ViewBinding reportsHome_ViewBinding, ReportsHome reportsHome) {
        this.reportsHome = reportsHome;
    }

    @Override
    public void doClick(View v) {
        reportsHome.onViewClicked(v);
    }
}
