package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards clicks to AnsDashboard.onAlertClicked.
 */
class AlertClickListener extends b_2 {
  final AnsDashboard target;

  AlertClickListener(AnsDashboard_ViewBinding binding, AnsDashboard dashboard) {
    target = dashboard;
  }

  @Override
  public void a(View view) {
    // Passes the clicked view through unchanged.
    target.onAlertClicked(view);
  }
}
