package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * The binding argument is never stored; only the fragment receives clicks.
 */
class AnsDashboardClickListener extends b_2 {
    final AnsDashboard ansDashboard;

    AnsDashboardClickListener(AnsDashboard_ViewBinding ansDashboard_viewBinding, AnsDashboard ansDashboard) {
        this.ansDashboard = ansDashboard;
    }

    @Override
    public void a(View view) {
        ansDashboard.onViewClicked(view);
    }
}
