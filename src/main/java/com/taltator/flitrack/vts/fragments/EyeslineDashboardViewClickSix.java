/*
 * Debounced ButterKnife click listener that forwards every accepted click, with its view, to
 * EyeslineDashboard.onViewClicked; the binding argument is ignored.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EyeslineDashboardViewClickSix extends DebouncingOnClickListener {
  final EyeslineDashboard target;

  EyeslineDashboardViewClickSix(EyeslineDashboard_ViewBinding binding, EyeslineDashboard eyeslineDashboard) {
    this.target = eyeslineDashboard;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
