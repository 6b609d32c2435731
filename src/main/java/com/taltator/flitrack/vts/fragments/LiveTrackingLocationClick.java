package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls LiveTracking.onClickPanelLocation; the clicked view and
 * binding are not used.
 */
class LiveTrackingLocationClick extends DebouncingOnClickListener {
  final LiveTracking val$target;

  LiveTrackingLocationClick(LiveTracking_ViewBinding binding, LiveTracking liveTracking) {
    this.val$target = liveTracking;
  }

  @Override
  public void doClick(View p0) {
    this.val$target.onClickPanelLocation();
  }
}
