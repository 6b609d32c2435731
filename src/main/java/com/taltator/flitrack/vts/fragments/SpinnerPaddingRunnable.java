/*
 * Sets the map type spinner's bottom padding to the location panel's current height and its other
 * paddings to zero.
 */
package com.taltator.flitrack.vts.fragments;

class SpinnerPaddingRunnable implements Runnable {
  final LiveTracking liveTracking;

  SpinnerPaddingRunnable(LiveTracking liveTracking) {
    this.liveTracking = liveTracking;
  }

  @Override
  public void run() {
    int height = liveTracking.panelLocation.getHeight();
    liveTracking.mapTypeSpinner.setPadding(0, 0, 0, height);
  }
}
