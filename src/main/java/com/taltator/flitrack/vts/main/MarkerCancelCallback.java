/*
 * Camera animation callback that opens the marker's info window once the animation completes. If
 * the animation is cancelled, nothing happens and the window stays closed.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerCancelCallback implements GoogleMap.CancelableCallback {
    final Marker marker;

    MarkerCancelCallback(AlertMap alertMap, Marker marker) {
        this.marker = marker;
    }

    public void onFinish() {
        this.marker.showInfoWindow();
    }

    public void onCancel() {
    }
}
