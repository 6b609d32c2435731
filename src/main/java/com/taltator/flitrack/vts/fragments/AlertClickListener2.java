/*
 * Forwards debounced clicks to the route info dashboard's alert handler. It passes the clicked
 * view along so the handler can see which view fired.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlertClickListener2 extends DebouncingOnClickListener {
  final RoutInfoDashboard routInfoDashboard;

  AlertClickListener2(RoutInfoDashboard_ViewBinding binding,
      RoutInfoDashboard routInfoDashboard) {
    super();
    this.routInfoDashboard = routInfoDashboard;
  }
  @Override
  public void doClick(View view) {
    routInfoDashboard.onCLickAlert(view);
  }
}
