/*
 * Sets the bottom padding of LiveTracking's mapTypeSpinner to panelLocation's height, read at the
 * moment the runnable runs rather than when it is created.
 */
package com.taltator.flitrack.vts.fragments;

class SheetPaddingRunnable implements Runnable {
  final LiveTracking.SheetCallback this$1;

  SheetPaddingRunnable(LiveTracking.SheetCallback callback) {
    this.this$1 = callback;
  }

  @Override
  public void run() {
    this.this$1.liveTracking.mapTypeSpinner.setPadding(0, 0, 0, this.this$1.liveTracking.panelLocation.getHeight());
  }
}
