/*
 * When a drawn polygon is tapped, replaces the tracking screen's label marker with one placed by
 * AppUtils.findNearest from the polygon's bounds and points, labelled with the polygon's tag.
 */
package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.taltator.flitrack.vts.extra.AppUtils;

import java.util.ArrayList;

class LiveTrackingBoundsListener implements GoogleMap.OnPolygonClickListener {
    final LiveTracking liveTracking;

    LiveTrackingBoundsListener(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onPolygonClick(Polygon clusterItemClusterItem) {
        // The previous label is removed first, so taps handled here do not stack labels on the
        // map.
        if (this.liveTracking.vehicleMarker != null) {
            this.liveTracking.vehicleMarker.remove();
        }
        LatLngBounds.Builder bc = new LatLngBounds.Builder();
        ArrayList posList = (ArrayList) clusterItemClusterItem.getPoints();
        for (LatLng ll : (ArrayList<LatLng>) posList) {
            bc.include(ll);
        }
        // build throws IllegalStateException if the polygon had no points to include.
        LatLngBounds bounds = bc.build();
        // A null tag becomes the text "null" through string concatenation.
        this.liveTracking.vehicleMarker = AppUtils.addLabelMarker(AppUtils.findNearest(bounds, posList), this.liveTracking.activity2, this.liveTracking.googleMap, clusterItemClusterItem.getTag() + "", 4);
    }
}
