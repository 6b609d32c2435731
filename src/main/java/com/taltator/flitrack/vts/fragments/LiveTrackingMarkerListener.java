package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.taltator.flitrack.vts.extra.AppUtils;

/**
 * Removes the previous secondary marker, then labels the clicked item at the second entry of its
 * position list. The list needs at least two entries, or get(1) throws.
 */
class LiveTrackingMarkerListener implements GoogleMap.k {
    final LiveTracking liveTracking;

    LiveTrackingMarkerListener(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void a(Polyline clusterItem) {
        if (this.liveTracking.secondaryMarker != null) {
            this.liveTracking.secondaryMarker.e();
        }
        LatLng marker = (LatLng) clusterItem.a().get(1);
        this.liveTracking.secondaryMarker = AppUtils.addLabelMarker(marker, this.liveTracking.activity2, this.liveTracking.cancelRequest, clusterItem.b() + "");
    }
}
