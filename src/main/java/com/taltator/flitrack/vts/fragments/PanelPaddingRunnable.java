/*
 * Pads the bottom of the map type spinner by the driver data panel's height as read when run;
 * before layout that height is 0.
 */
package com.taltator.flitrack.vts.fragments;

class PanelPaddingRunnable implements Runnable {
    final LiveTracking liveTracking;

    PanelPaddingRunnable(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void run() {
        liveTracking.mapTypeSpinner.setPadding(0, 0, 0, liveTracking.driverDataPanel.getHeight());
    }
}
