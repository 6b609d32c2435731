/*
 * Sets the map's padding to 30 pixels at the top and the location panel's current height at the
 * bottom.
 */
package com.taltator.flitrack.vts.fragments;

class LiveTrackingScrollRunnable implements Runnable {
  final LiveTracking liveTracking;

  LiveTrackingScrollRunnable(LiveTracking liveTracking) {
    this.liveTracking = liveTracking;
  }

  @Override
  public void run() {
    int height = liveTracking.panelLocation.getHeight();
    liveTracking.googleMap.setPadding(0, 30, 0, height);
  }
}
