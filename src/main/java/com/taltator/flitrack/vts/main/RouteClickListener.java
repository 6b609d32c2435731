/*
 * Circle click listener for playback. It replaces trackMarker with a label marker that shows the
 * circle's tag, placed at a point computed from the circle.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Circle;
import com.taltator.flitrack.vts.extra.AppUtils;

class RouteClickListener implements GoogleMap.OnCircleClickListener {

    final GoogleMap map;
    final AdvancePlayBack playBack;

    RouteClickListener(final AdvancePlayBack playBack, final GoogleMap map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void onCircleClick(Circle polyline) {
        if (playBack.trackMarker != null) {
            playBack.trackMarker.remove();
        }
        // computeDestination receives the centre, the radius (in metres, as the Maps API gives it)
        // and this fixed heading of 90 degrees.
        double heading = 90d;
        LatLng midPoint = AppUtils.computeDestination(polyline.getCenter(), polyline.getRadius(), heading);

        // Concatenating with an empty string turns a null tag into the text null.
        playBack.trackMarker = AppUtils.addLabelMarker(midPoint, playBack, map, "" + polyline.getTag(), 3);
    }
}
