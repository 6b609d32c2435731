package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.j;
import com.taltator.flitrack.vts.extra.AppUtils;

import java.util.ArrayList;

class CameraBoundsCallback implements c_2.j {

    final c_2 map;
    final AdvancePlayBack playBack;

    CameraBoundsCallback(final AdvancePlayBack playBack, final c_2 map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void a(j latLngBounds) {
        // Only one label exists at a time; the previous one is removed first.
        if (playBack.trackMarker != null) {
            playBack.trackMarker.e();
        }
        LatLngBounds.a_2 b = new LatLngBounds.a_2();
        // The point list must be an ArrayList or this cast fails.
        ArrayList<LatLng> points = (ArrayList<LatLng>) latLngBounds.a();
        for (LatLng point : points) {
            b.a(point);
        }
        LatLngBounds bounds = b.a();
        // The bounds cover every point of the clicked shape, and the label goes at the point
        // findNearest picks from them.
        LatLng nearestPoint = AppUtils.findNearest(bounds, points);
        playBack.trackMarker = AppUtils.addLabelMarker(nearestPoint, playBack, map, "" + latLngBounds.b(), 4);
    }
}
