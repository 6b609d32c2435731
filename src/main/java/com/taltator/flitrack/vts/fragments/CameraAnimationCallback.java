/*
 * Records how a map camera animation ended on the tracking object reached through a
 * WeaponTrackingCallback: pendingUpdate becomes true when the animation finishes and false when it
 * is cancelled.
 */
package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;

class CameraAnimationCallback implements GoogleMap.CancelableCallback {
  final com.taltator.flitrack.vts.fragments.WeaponTrackingCallback callback;

  CameraAnimationCallback(final com.taltator.flitrack.vts.fragments.WeaponTrackingCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onFinish() {
    callback.tracking.pendingUpdate = true;
  }

  @Override
  public void onCancel() {
    callback.tracking.pendingUpdate = false;
  }
}
