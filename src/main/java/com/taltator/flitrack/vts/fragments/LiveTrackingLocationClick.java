/*
 * Debounced tap handler that calls LiveTracking's onClickPanelLocation; unlike the other tap
 * handlers here, it passes no view along.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveTrackingLocationClick extends DebouncingOnClickListener {
  final LiveTracking target;

  LiveTrackingLocationClick(LiveTracking_ViewBinding binding, LiveTracking liveTracking) {
    this.target = liveTracking;
  }

  @Override
  public void doClick(View view) {
    target.onClickPanelLocation();
  }
}
