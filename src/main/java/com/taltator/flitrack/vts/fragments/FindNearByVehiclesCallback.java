/*
 * Retrofit callback for the nearby-vehicles request of FindNearBy. Each record in a SUCCESS reply
 * becomes a LiveTrackingModel and a vehicle marker in the fragment's cluster manager, and its
 * position widens the shared bounds builder. Clustering is then switched on or off by the record
 * count, the renderer is set, the markers are clustered and the map is zoomed. An empty list shows
 * a toast, a parse error shows "error", and a missing body or network failure shows the server or
 * internet error message. The loading indicator is hidden in every case.
 */
package com.taltator.flitrack.vts.fragments;

import android.widget.Toast;

import app.core.network.api.model.ApiResponse;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FindNearByVehiclesCallback implements Callback<ApiResponse> {
    final FindNearBy findNearBy;

    FindNearByVehiclesCallback(FindNearBy findNearBy) {

        this.findNearBy = findNearBy;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse apiResponse = response.body();
        if (apiResponse != null) {

            // The loader is hidden as soon as a body exists, before parsing, so every branch below
            // runs with it off.
            findNearBy.showLoading(false);

            try {
                // For a status other than SUCCESS, no markers are added and no message is shown.
                if ("SUCCESS".equals(apiResponse.status)) {
                    if (apiResponse.data.size() > 0) {

                        for (int i = 0; i < apiResponse.data.size(); i++) {
                            JsonObject record = apiResponse.data.get(i);
                            int vehicleId = record.get("VEHICLE_ID").getAsInt();
                            // LAT and LON arrive as strings and are parsed with Double.valueOf. A
                            // non-numeric value throws NumberFormatException into the catch below,
                            // and markers already added for earlier records stay in the cluster
                            // manager without cluster() being called.
                            Double latitude = Double.valueOf(record.get("LAT").getAsString());
                            Double longitude = Double.valueOf(record.get("LON").getAsString());
                            String vehicleStatus = record.get("VEHICLESTATUS").getAsString();
                            String vehicleType = record.get("VEHICLE_TYPE").getAsString();
                            String vehicleNumber = record.get("VEHICLE_NUMBER").getAsString();
                            // The angle goes to both the model and the marker bean.
                            float angle = record.get("ANGLE").getAsFloat();

                            LiveTrackingModel liveTrackingModel = new LiveTrackingModel(vehicleId, vehicleNumber, vehicleStatus, vehicleType, new LatLng(latitude, longitude), angle);

                            findNearBy.clusterManager.addItem(new FindNearByBean(liveTrackingModel.getPosition(), FindNearByBean.TYPE_VEHICLE, liveTrackingModel, angle));
                            findNearBy.boundsBuilder.include(liveTrackingModel.getPosition());
                        }

                        // The same threshold as for POIs: 99 vehicles are drawn as single markers,
                        // while 100 or more are clustered.
                        if (apiResponse.data.size() < 100) {
                            findNearBy.markerHelper.setClusteringEnabled(false);
                        } else {
                            findNearBy.markerHelper.setClusteringEnabled(true);
                        }

                        findNearBy.clusterManager.setRenderer(findNearBy.markerHelper);

                        findNearBy.clusterManager.cluster();

                        findNearBy.setZoom();
                    } else {
                        Toast.makeText(findNearBy.getHostActivity(),"No data available", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                findNearBy.showToast("error");
            }
        } else {
            findNearBy.showLoading(false);
            findNearBy.showToast(findNearBy.getMessage(R.string.oops_something_wrong_server_internet));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        findNearBy.showLoading(false);
        findNearBy.showToast(findNearBy.getMessage(R.string.oops_something_wrong_server_internet));
    }
}
