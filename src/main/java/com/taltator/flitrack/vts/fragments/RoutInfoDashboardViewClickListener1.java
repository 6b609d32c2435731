/*
 * Forwards debounced clicks to the route info dashboard's shared onViewClicked handler. It passes
 * the clicked view because several bound views use this one handler.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RoutInfoDashboardViewClickListener1 extends DebouncingOnClickListener {
  final RoutInfoDashboard routInfoDashboard;

  RoutInfoDashboardViewClickListener1(RoutInfoDashboard_ViewBinding binding,
      RoutInfoDashboard routInfoDashboard) {
    super();
    this.routInfoDashboard = routInfoDashboard;
  }
  @Override
  public void doClick(View view) {
    routInfoDashboard.onViewClicked(view);
  }
}
