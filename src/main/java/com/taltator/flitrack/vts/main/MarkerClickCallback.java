package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.l;
import com.taltator.flitrack.vts.extra.AppUtils;

class MarkerClickCallback implements c_2.k {
    final c_2 map;
    final AdvancePlayBack playBack;

    MarkerClickCallback(final AdvancePlayBack playBack, final c_2 map) {
        this.playBack = playBack;
        this.map = map;
    }

    @Override
    public void a(l polyline) {
        // Only one label exists at a time; the previous one is removed first.
        if (playBack.trackMarker != null) {
            playBack.trackMarker.e();
        }
        // The label goes on the second point, so the shape needs at least two points or get(1)
        // throws.
        LatLng current = (LatLng) polyline.a().get(1);
        playBack.trackMarker = AppUtils.addDefaultLabelMarker(current, playBack, map, "" + polyline.b());
    }
}
