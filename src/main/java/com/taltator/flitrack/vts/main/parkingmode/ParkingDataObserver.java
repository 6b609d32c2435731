package com.taltator.flitrack.vts.main.parkingmode;

import b.h.a.a.c.b_2;

import c.a.g_2;

import com.google.android.gms.maps.model.LatLngBounds;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

import java.util.ArrayList;

/**
 * Handles one getParkingMapObjectData reply. A new instance is made per request, with the bounds
 * builder of that request.
 */
class ParkingDataObserver implements g_2 {
    final ParkingMapActivity activity;
    final LatLngBounds.a_2 bounds;

    @Override
    public void a(c.a.b.b_2 d) {

    }

    @Override
    public void a(Throwable e) {
        // Any error hides progress and shows the server error.
        activity.showProgress(false);
        activity.showServerError();
    }

    @Override
    public void a() {

    }

    ParkingDataObserver(ParkingMapActivity activity, LatLngBounds.a_2 bounds) {
        this.activity = activity;
        this.bounds = bounds;
    }

    // Refreshes the map markers and the object list from the response
    @Override
    public void a(Object next) {
        b_2 response = (b_2) next;
        activity.showProgress(false);
        if (response.d()) {
            // An empty list leaves the map and list as they were.
            if (((ArrayList) response.a()).size() > 0) {
                if (activity.clusterManager != null) activity.clusterManager.a();
                for (ParkingObjectBean objectBean : (ArrayList<ParkingObjectBean>) response.a()) {
                    bounds.a(objectBean.getPosition());
                    activity.clusterManager.a(objectBean);
                }
                activity.parkingObjects = (ArrayList<ParkingObjectBean>) response.a();
                activity.objectAdapter.setData(activity.parkingObjects, activity.violationObjectIds, activity.searchQuery);

                // Uses the same 14.6 threshold as the camera listener in ParkingMapActivity.
                boolean isZoomLevel = activity.googleMap.b().b_4 <= 14.6;
                activity.mapZoomHelper.setClusteringEnabled(isZoomLevel);
                activity.clusterManager.b();

                // Fits the camera with 100 px padding only on the first non-empty reply, so later
                // polls keep the user's view.
                if (!activity.hasFitBounds) {
                    activity.hasFitBounds = true;
                    activity.googleMap.a(com.google.android.gms.maps.b_2.a(bounds.a(), 100));
                }
            }
        } else activity.showServerError();
    }
}
