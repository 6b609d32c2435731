/*
 * Polygon click listener for playback. It replaces AdvancePlayBack's single trackMarker with a
 * label marker showing the polygon's tag. The marker sits at the polygon point that
 * AppUtils.findNearest picks using the polygon's bounding box.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.taltator.flitrack.vts.extra.AppUtils;

import java.util.ArrayList;

class CameraBoundsCallback implements GoogleMap.OnPolygonClickListener {

    final GoogleMap map;
    final AdvancePlayBack playBack;

    CameraBoundsCallback(final AdvancePlayBack playBack, final GoogleMap map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void onPolygonClick(Polygon latLngBounds) {
        // Only one label is kept: the old marker is removed before the new one is stored.
        if (playBack.trackMarker != null) {
            playBack.trackMarker.remove();
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        // The cast requires getPoints to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<LatLng> points = (ArrayList<LatLng>) latLngBounds.getPoints();
        for (LatLng point : points) {
            b.include(point);
        }
        // build throws IllegalStateException if no point was included, so the polygon must have at
        // least one point.
        LatLngBounds bounds = b.build();
        LatLng nearestPoint = AppUtils.findNearest(bounds, points);
        // Concatenating with an empty string turns a null tag into the text null.
        playBack.trackMarker = AppUtils.addLabelMarker(nearestPoint, playBack, map, "" + latLngBounds.getTag(), 4);
    }
}
