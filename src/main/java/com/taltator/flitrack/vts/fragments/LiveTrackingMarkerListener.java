/*
 * When a drawn polyline is tapped, replaces the tracking screen's label marker with one at the
 * line's second point, labelled with the line's tag.
 */
package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.taltator.flitrack.vts.extra.AppUtils;

class LiveTrackingMarkerListener implements GoogleMap.OnPolylineClickListener {
    final LiveTracking liveTracking;

    LiveTrackingMarkerListener(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onPolylineClick(Polyline clusterItem) {
        if (this.liveTracking.vehicleMarker != null) {
            this.liveTracking.vehicleMarker.remove();
        }
        // Index 1 is the second vertex, so a polyline with fewer than two points throws
        // IndexOutOfBoundsException here.
        LatLng marker = (LatLng) clusterItem.getPoints().get(1);
        this.liveTracking.vehicleMarker = AppUtils.addLabelMarker(marker, this.liveTracking.activity2, this.liveTracking.googleMap, clusterItem.getTag() + "");
    }
}
