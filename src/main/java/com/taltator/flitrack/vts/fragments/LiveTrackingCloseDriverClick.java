/*
 * Debounced tap handler that passes the tapped view to LiveTracking's onCLicCloseDriverTooltip;
 * only the LiveTracking target is kept, not the binding argument.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveTrackingCloseDriverClick extends DebouncingOnClickListener {
  final LiveTracking target;

  LiveTrackingCloseDriverClick(LiveTracking_ViewBinding binding, LiveTracking liveTracking) {
    this.target = liveTracking;
  }

  @Override
  public void doClick(View view) {
    target.onCLicCloseDriverTooltip(view);
  }
}
