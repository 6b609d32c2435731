package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the clicked view to LiveTracking.onCLicCloseDriverTooltip;
 * the binding is not kept.
 */
class LiveTrackingCloseDriverClick extends DebouncingOnClickListener {
  final LiveTracking val$target;

  LiveTrackingCloseDriverClick(LiveTracking_ViewBinding binding, LiveTracking liveTracking) {
    this.val$target = liveTracking;
  }

  @Override
  public void doClick(View p0) {
    this.val$target.onCLicCloseDriverTooltip(p0);
  }
}
