/*
 * Debounced click listener that passes each accepted click on to the held AnsDashboard's
 * onViewClicked, so taps arriving in quick succession are dropped.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnsDashboardClickListener extends DebouncingOnClickListener {
    final AnsDashboard ansDashboard;

    AnsDashboardClickListener(AnsDashboard_ViewBinding ansDashboard_viewBinding, AnsDashboard ansDashboard) {
        this.ansDashboard = ansDashboard;
    }

    @Override
    public void doClick(View view) {
        ansDashboard.onViewClicked(view);
    }
}
