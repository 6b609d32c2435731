/*
 * Forwards each click that passes ButterKnife's debounce to the dashboard's onViewClicked, handing
 * over the clicked view.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DashboardClickListener2 extends DebouncingOnClickListener {
  final AnsDashboard dashboard;

  DashboardClickListener2(AnsDashboard_ViewBinding argBindHerer2, AnsDashboard dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public void doClick(View view) {
    dashboard.onViewClicked(view);
  }
}
