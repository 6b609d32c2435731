/*
 * Retrofit callback for MainActivity's live-tracking poll. Each row of a SUCCESS reply becomes a
 * LiveTrackingModel. A row whose ID matches activity.vehicleId updates the selected vehicle and,
 * while data collection is on, feeds the position history in vehicleList that drives the animated
 * marker movement. Any other row is appended and moves the marker, redraws the route and pans the
 * camera at once. All this state lives on the activity and carries over between polls. A null body
 * or a non-SUCCESS status changes nothing and shows nothing.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class LiveTrackingDataObserver implements Callback<ApiResponse> {

    final MainActivity activity;

    LiveTrackingDataObserver(final MainActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
        try {
            ApiResponse model = response.body();
            if (model != null && "SUCCESS".equals(model.status)) {
                if (model.data.size() > 0) {
                    int totalPosition = model.data.size();
                    for (int index = 0; index < totalPosition; index++) {
                        JsonObject jsonObject = model.data.get(index);
                        String id = jsonObject.get("VEHICLE_ID").getAsString();
                        String status = jsonObject.get("VEHICLESTATUS").getAsString();
                        String vehicleType = jsonObject.get("VEHICLETYPE").getAsString();
                        String vehicleNumber = jsonObject.get("VEHICLE_NUMBER").getAsString().trim();
                        float angle = jsonObject.get("ANGLE").getAsFloat();
                        double lat = jsonObject.get("LAT").getAsDouble();
                        double lng = jsonObject.get("LON").getAsDouble();
                        LiveTrackingModel trackingModel = new LiveTrackingModel(Integer.parseInt(id), vehicleNumber, status, vehicleType,
                                new LatLng(lat, lng), angle);

                        // IDs are compared as text, so "42" matches VEHICLE_ID 42 but "042" does
                        // not.
                        if (activity.vehicleId.equalsIgnoreCase(trackingModel.getVehicleId() + "")) {
                            // pollCounter counts matching rows across polls; tvCollectData is
                            // hidden from the second match on.
                            activity.pollCounter += 1;
                            if (activity.pollCounter > 1) {
                                activity.tvCollectData.setVisibility(View.GONE);
                            }
                            activity.setSelectedVehicle(trackingModel.getVehicleId() + "");
                            activity.selectedVehicle = trackingModel;
                            if (activity.collectDataEnabled) {
                                // The previous poll's position moves to lastStopPosition before
                                // the new one is stored, so the two can be compared below.
                                activity.lastStopPosition = activity.previousPosition;
                                activity.previousPosition = trackingModel.getPosition();

                                if (activity.lastStopPosition != null) {
                                    // If the position matches the last poll, the vehicle has not
                                    // moved and nothing is added; its icon is refreshed only while
                                    // the history holds fewer than three entries.
                                    if (activity.lastStopPosition
                                            .equals(activity.previousPosition)) {
                                        if (activity.vehicleList.size() < 3) {
                                            activity.updateMarkerIcon(activity.selectedVehicle.getVehicleStatus());
                                        }

                                    } else {
                                        activity.vehicleList.add(trackingModel);

                                    }
                                } else {
                                    activity.vehicleList.add(trackingModel);

                                }
                                // Movement needs at least three stored positions and firstUpdate
                                // set. firstUpdate is cleared when movement starts, so later polls
                                // skip this block unless something sets it again.
                                if (activity.vehicleList.size() > 2) {
                                    if (activity.firstUpdate) {
                                        if (activity.vehicleList.size() > activity.totalCount + 1) {
                                            activity.trackIndex = 0;
                                            // A totalCount of 0 is raised to 1, so the
                                            // interpolation runs from entry currentPosition to
                                            // entry totalCount, which is at least index 1.
                                            if (activity.totalCount == 0) {
                                                activity.totalCount += 1;
                                            }
                                            activity.routePoints = AppUtils.interpolatePoints(activity.vehicleList.get(activity.currentPosition).getPosition(),
                                                    activity.vehicleList.get(activity.totalCount).getPosition());
                                            // 30000 is spread over the interpolated points: 100
                                            // points give 300, 3 give 10000, and 2 give 15000.
                                            activity.selectedIndex = 30000 / activity.routePoints.size();
                                            // A value below 15000 means three or more points. The
                                            // icon is then set to "RUNNING", or to the entry's own
                                            // status when that already reads RUNNING in any letter
                                            // case.
                                            if (activity.selectedIndex < 15000) {
                                                String status1 = !activity.vehicleList.get(activity.totalCount).getVehicleStatus().equalsIgnoreCase("RUNNING") ?
                                                        "RUNNING" : activity.vehicleList.get(activity.totalCount).getVehicleStatus();
                                                activity.updateMarkerIcon(status1);
                                            }

                                            // Movement starts whenever the quotient exceeds 1,
                                            // which holds for up to 15000 points.
                                            if (activity.selectedIndex > 1) {
                                                activity.firstUpdate = false;
                                                activity.startMarkerMovement(activity.selectedIndex);
                                            }
                                        } else {
                                            activity.updateMarkerIcon(activity.selectedVehicle.getVehicleStatus());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Rows for any other vehicle are appended without the
                            // collectDataEnabled check and shown at once.
                            activity.vehicleList.add(trackingModel);
                            if (activity.vehicleMarker != null) {
                                activity.vehicleMarker.setPosition(trackingModel.getPosition());
                                activity.vehicleMarker.setRotation(trackingModel.getAngle());
                            }
                            activity.updateMarkerIcon(trackingModel.getVehicleStatus());
                            activity.drawRouteSegment();
                            activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(trackingModel.getPosition()));
                            activity.lastRoutePoint = trackingModel.getPosition();

                        }
                    }
                }
            }
        } catch (Exception e) {
            // A row with a missing key or a non-numeric VEHICLE_ID throws and ends the whole poll
            // here; rows before it have already been applied.
            e.printStackTrace();
            activity.showError("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network failure only shows a message; the state built by earlier polls stays as it
        // was.
        activity.showMessage(activity.context.getString(R.string.oops_something_wrong_server));
    }
}
