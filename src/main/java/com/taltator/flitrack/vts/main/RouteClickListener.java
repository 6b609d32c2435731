package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e_2;
import com.taltator.flitrack.vts.extra.AppUtils;

class RouteClickListener implements c_2.e_2 {

    final c_2 map;
    final AdvancePlayBack playBack;

    RouteClickListener(final AdvancePlayBack playBack, final c_2 map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void a(e_2 polyline) {
        // Only one label exists at a time; the previous track marker is removed before the new one
        // is added.
        if (playBack.trackMarker != null) {
            playBack.trackMarker.e();
        }
        double heading = 90d;
        LatLng midPoint = AppUtils.computeDestination(polyline.a(), polyline.b(), heading);

        playBack.trackMarker = AppUtils.addLabelMarker(midPoint, playBack, map, "" + polyline.c(), 3);
    }
}
