/*
 * Forwards debounced clicks on a bound view to the device overview's add-device handler. The
 * clicked view itself is not passed on.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddDeviceClickListener extends DebouncingOnClickListener {
  final GpsDeviceOverview gpsDeviceOverview;

  AddDeviceClickListener(GpsDeviceOverview_ViewBinding binding,
      GpsDeviceOverview gpsDeviceOverview) {
    super();
    this.gpsDeviceOverview = gpsDeviceOverview;
  }
  @Override
  public void doClick(View view) {
    gpsDeviceOverview.onCLickAddDevice();
  }
}
