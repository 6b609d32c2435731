/*
 * Forwards a debounced click on the dashboard's idle image to AnsDashboard.onViewClicked; the
 * binding argument is accepted but not kept.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IdleClickListener extends DebouncingOnClickListener {
  final AnsDashboard dashboard;

  IdleClickListener(final AnsDashboard_ViewBinding binding, AnsDashboard target) {
    this.dashboard = target;
  }

  @Override
  public void doClick(View view) {
    dashboard.onViewClicked(view);
  }
}
