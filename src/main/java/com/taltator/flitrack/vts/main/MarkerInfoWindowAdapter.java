/*
 * Info-window adapter that shows the same prebuilt view for every marker. Returning null from
 * getInfoWindow keeps the map's default frame, and the view from getInfoContents is placed inside
 * it.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final View infoView;

    MarkerInfoWindowAdapter(AlertMap alertMap, View view) {
        this.infoView = view;
    }

    public View getInfoContents(Marker marker) {
        return this.infoView;
    }

    public View getInfoWindow(Marker marker) {
        return null;
    }
}
