package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

class LiveTrackingGeofenceCallback implements d_2<c_2> {

    final LiveTracking tracking;

    LiveTrackingGeofenceCallback(LiveTracking liveHolder) {
        tracking = liveHolder;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        try {
            c_2 listResponse = response.a();
            if (listResponse != null) {
                if (listResponse.a.equals("SUCCESS")) {
                    // An empty list keeps the previous shapes and stored geofence data.
                    if (listResponse.b.size() > 0) {
                        // All shape collections are emptied before applyGeofences rebuilds them.
                        tracking.circles.clear();
                        tracking.polylines.clear();
                        tracking.polygons.clear();
                        tracking.markers.clear();
                        tracking.applyGeofences(listResponse.b.toString());
                        tracking.setMapElementsVisible(tracking.getPrefs().isMapElementsVisible());
                        // The same JSON text is saved in prefs after it is applied.
                        tracking.getPrefs().setGeofenceData(listResponse.b.toString());
                    }
                }
            } else {
                // Only a null body shows this toast; a non-SUCCESS status is silent.
                tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            tracking.showToast("error geofence");
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
    }
}
