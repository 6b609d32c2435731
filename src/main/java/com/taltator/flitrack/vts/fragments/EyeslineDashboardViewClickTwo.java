package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the clicked view to EyeslineDashboard.onViewClicked; the
 * binding is not kept.
 */
class EyeslineDashboardViewClickTwo extends DebouncingOnClickListener {
  final EyeslineDashboard val$target;

  EyeslineDashboardViewClickTwo(EyeslineDashboard_ViewBinding binding, EyeslineDashboard eyeslineDashboard) {
    this.val$target = eyeslineDashboard;
  }

  @Override
  public void doClick(View p0) {
    this.val$target.onViewClicked(p0);
  }
}
