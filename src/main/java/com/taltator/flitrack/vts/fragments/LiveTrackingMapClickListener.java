/*
 * On a circle tap, removes any earlier vehicle label marker and adds a new one. The new marker
 * sits at a point computed from the circle's center, its radius and 90.0, and carries the circle's
 * tag as its text.
 */
package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.extra.AppUtils;

class LiveTrackingMapClickListener implements GoogleMap.OnCircleClickListener {
  final LiveTracking liveTracking;

  LiveTrackingMapClickListener(LiveTracking liveTracking) {
    this.liveTracking = liveTracking;
  }

  @Override
  public void onCircleClick(Circle position) {
    Marker marker = liveTracking.vehicleMarker;
    if (marker != null) {
      marker.remove();
    }
    // Concatenating "" with the tag turns a null tag into the text "null".
    liveTracking.vehicleMarker = AppUtils.addLabelMarker(
        AppUtils.computeDestination(position.getCenter(), position.getRadius(), 90.0),
        liveTracking.activity2, liveTracking.googleMap, "" + position.getTag(), 3);
  }
}
