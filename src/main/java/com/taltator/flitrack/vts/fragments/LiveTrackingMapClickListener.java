package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.extra.AppUtils;

class LiveTrackingMapClickListener implements GoogleMap.e_2 {
  final LiveTracking liveTracking;

  LiveTrackingMapClickListener(LiveTracking liveTracking) {
    this.liveTracking = liveTracking;
  }

  @Override
  public void a(Circle position) {
    // secondaryMarker holds only the newest label; any previous one gets e() before it is
    // replaced.
    Marker marker = liveTracking.secondaryMarker;
    if (marker != null) {
      marker.e();
    }
    // The "" + concatenation turns the c() value into the label text.
    liveTracking.secondaryMarker = AppUtils.addLabelMarker(
        AppUtils.computeDestination(position.a(), position.b(), 90.0),
        liveTracking.activity2, liveTracking.googleMap, "" + position.c(), 3);
  }
}
