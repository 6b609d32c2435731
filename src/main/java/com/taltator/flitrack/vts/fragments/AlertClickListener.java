/*
 * Debounced click handler that forwards each click it accepts, with its view, to the stored
 * dashboard's onAlertClicked method.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlertClickListener extends DebouncingOnClickListener {
  final AnsDashboard target;

  AlertClickListener(AnsDashboard_ViewBinding binding, AnsDashboard dashboard) {
    target = dashboard;
  }

  @Override
  public void doClick(View view) {
    target.onAlertClicked(view);
  }
}
