/*
 * Routes debounced clicks from a fourth bound view into the route info dashboard's shared
 * onViewClicked handler. The view that was clicked is passed along.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RoutInfoDashboardViewClickListener4 extends DebouncingOnClickListener {
  final RoutInfoDashboard routInfoDashboard;

  RoutInfoDashboardViewClickListener4(RoutInfoDashboard_ViewBinding binding,
      RoutInfoDashboard routInfoDashboard) {
    super();
    this.routInfoDashboard = routInfoDashboard;
  }
  @Override
  public void doClick(View view) {
    routInfoDashboard.onViewClicked(view);
  }
}
