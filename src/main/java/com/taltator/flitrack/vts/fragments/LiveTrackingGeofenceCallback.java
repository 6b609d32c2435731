/*
 * Handles the server reply to a geofence request for the LiveTracking screen. A successful reply
 * with a non-empty data list empties the circle, polyline, polygon and marker collections. It then
 * redraws the geofences from the data's string form, reapplies the saved map-element visibility
 * and stores that same string in preferences. A null body or a network failure shows a
 * server-error toast.
 */
package com.taltator.flitrack.vts.fragments;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class LiveTrackingGeofenceCallback implements Callback<ApiResponse> {

    final LiveTracking tracking;

    LiveTrackingGeofenceCallback(LiveTracking liveHolder) {
        tracking = liveHolder;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        try {
            ApiResponse listResponse = response.body();
            if (listResponse != null) {
                if ("SUCCESS".equals(listResponse.status)) {
                    // A success with an empty list leaves the shapes already drawn and the stored
                    // geofence data as they were.
                    if (listResponse.data.size() > 0) {
                        tracking.circles.clear();
                        tracking.polylines.clear();
                        tracking.polygons.clear();
                        tracking.markers.clear();
                        tracking.applyGeofences(listResponse.data.toString());
                        tracking.setMapElementsVisible(tracking.getPrefs().isMapElementsVisible());
                        tracking.getPrefs().setGeofenceData(listResponse.data.toString());
                    }
                }
            } else {
                tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            tracking.showToast("error geofence");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
    }
}
