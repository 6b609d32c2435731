/*
 * Polyline click listener for playback. It replaces trackMarker with a default label marker that
 * shows the polyline's tag, anchored at the polyline's second point.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.taltator.flitrack.vts.extra.AppUtils;

class MarkerClickCallback implements GoogleMap.OnPolylineClickListener {
    final GoogleMap map;
    final AdvancePlayBack playBack;

    MarkerClickCallback(final AdvancePlayBack playBack, final GoogleMap map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        if (playBack.trackMarker != null) {
            playBack.trackMarker.remove();
        }
        // Index 1 needs at least two points; a one-point polyline throws
        // IndexOutOfBoundsException. For a two-point segment, this is its end point.
        LatLng current = (LatLng) polyline.getPoints().get(1);
        playBack.trackMarker = AppUtils.addDefaultLabelMarker(current, playBack, map, "" + polyline.getTag());
    }
}
