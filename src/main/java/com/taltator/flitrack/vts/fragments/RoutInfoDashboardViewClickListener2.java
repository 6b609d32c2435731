/*
 * Forwards debounced clicks on another bound view to the route info dashboard's shared
 * onViewClicked handler. The clicked view is passed along with the click.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RoutInfoDashboardViewClickListener2 extends DebouncingOnClickListener {
  final RoutInfoDashboard routInfoDashboard;

  RoutInfoDashboardViewClickListener2(RoutInfoDashboard_ViewBinding binding,
      RoutInfoDashboard routInfoDashboard) {
    super();
    this.routInfoDashboard = routInfoDashboard;
  }
  @Override
  public void doClick(View view) {
    routInfoDashboard.onViewClicked(view);
  }
}
