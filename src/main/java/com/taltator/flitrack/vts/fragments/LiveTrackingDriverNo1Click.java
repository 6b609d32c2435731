/*
 * Debounced tap handler that hands the tapped view to LiveTracking's onClickMobile;
 * LiveTrackingDriverNo2Click does the same, so only the view differs.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveTrackingDriverNo1Click extends DebouncingOnClickListener {
  final LiveTracking target;

  LiveTrackingDriverNo1Click(LiveTracking_ViewBinding binding, LiveTracking liveTracking) {
    this.target = liveTracking;
  }

  @Override
  public void doClick(View view) {
    target.onClickMobile(view);
  }
}
