/*
 * RxJava observer for a periodic timer that moves the selected vehicle's marker along its route on
 * MainActivity's map. Each tick advances one point of routePoints, draws a blue segment from the
 * previous point and turns the marker to the heading; every tenth tick it also recentres the
 * camera. When routePoints runs out, the observer either interpolates the next leg between two
 * consecutive vehicleList positions and restarts movement, or stops at the last position. All
 * shared state lives in fields of the activity.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;
import android.view.View;

import com.google.maps.android.SphericalUtil;

import io.reactivex.Observer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.extra.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.disposables.Disposable;

class RefreshIntervalObserver implements Observer {
    final MainActivity activity;

    RefreshIntervalObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.refreshSubscription = d;
    }

    @Override
    public void onNext(Object onNext) {
        // The cast holds only while the observed stream emits Long tick values; any other item
        // type throws ClassCastException here.
        Long l = (Long) onNext;
        Log.e("mainActivity", "timer start: " + l);
        // A tick does nothing while no route is loaded, the route is used up, or no marker exists.
        if (activity.routePoints.size() > 0
                && activity.trackIndex < activity.routePoints.size()
                && activity.vehicleMarker != null) {
            activity.tvCollectData.setVisibility(View.GONE);

            Log.e("mainActivity", "marker : " + " " + l);

            // The two positions slide one point per tick. After ticks on points A and B, the
            // segment drawn runs from A to B. If firstPosition was still null, lastPosition is
            // null and nothing is drawn.
            activity.lastPosition = activity.firstPosition;
            activity.firstPosition = activity.routePoints.get(activity.trackIndex);

            if (activity.firstPosition != null
                    && activity.lastPosition != null) {
                // archiveTrack runs when a current route line is replaced, and also whenever
                // trackLines already holds more than 50 segments.
                if (activity.currentRoute != null) {
                    activity.currentRoute.remove();
                    activity.currentRoute = null;

                    activity.archiveTrack();
                }
                if (activity.trackLines.size() > 50) {
                    activity.archiveTrack();
                }

                Polyline option;

                GoogleMap map = activity.googleMap;
                PolylineOptions model = new PolylineOptions();
                model.add(activity.lastPosition, activity.firstPosition);
                model.width(3f);
                // This colour is opaque blue in ARGB.
                model.color(0xFF0000FF);
                option = map.addPolyline(model);

                activity.trackLines.add(option);
                activity.trackPoints.add(activity.lastPosition);
                activity.trackPoints.add(activity.firstPosition);

                // The heading is recomputed only when the two points differ, so a step on which
                // the vehicle stands still keeps the previous rotation.
                if (!activity.lastPosition
                        .equals(activity.firstPosition)) {
                    activity.vehicleAngle = SphericalUtil.computeHeading(
                            activity.lastPosition,
                            activity.firstPosition);

                    // Vehicles of a special type are always drawn with rotation 0.
                    if (activity.selectedVehicle != null
                            && AppUtils.isSpecialType(activity.selectedVehicle.getVehicleType())) {
                        activity.vehicleAngle = 0;
                    }


                    activity.vehicleMarker.setRotation((float) activity.vehicleAngle);
                }
            }

            // every tenth tick the camera follows the marker
            activity.cameraMoveCounter += 1;
            if (activity.cameraMoveCounter == 10) {
                activity.cameraMoveCounter = 0;
                // Above 400 route points the camera jumps; otherwise it animates.
                if (activity.routePoints.size() > 400) {
                    activity.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                            .newLatLng(activity.routePoints.get(activity.trackIndex)));
                } else {
                    activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory
                            .newLatLng(activity.routePoints.get(activity.trackIndex)));
                }
            }
            activity.vehicleMarker.setFlat(true);
            activity.vehicleMarker.setPosition(activity.routePoints.get(activity.trackIndex));
            // trackIndex is advanced after the marker is placed, so it always names the next point
            // to show.
            activity.trackIndex += 1;

            Log.e("mainActivity", "listsize Timer" + activity.routePoints.size() + " " + activity.trackIndex);

            // The leg is finished, so the marker icon and the speed come from the vehicleList and
            // vehicleJsonList entries at totalCount.
            if (activity.trackIndex == activity.routePoints.size()) {
                if (activity.vehicleList.get(activity.totalCount) != null) {
                    activity.updateMarkerIcon(activity.vehicleList
                            .get(activity.totalCount).getVehicleStatus());
                }
                if (activity.vehicleList.size() >= activity.vehicleJsonList.size()
                        || activity.vehicleList.size() < activity.vehicleJsonList.size()) {
                    if (activity.vehicleJsonList.get(activity.totalCount) != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = activity.vehicleJsonList
                                    .get(activity.totalCount);
                            String speed = jsonObject.getString("SPEED");
                            activity.tvVehicleSpeed
                                    .setText(speed.concat(" ").concat(activity.speedUnit));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                activity.routePoints.clear();

                // When more positions remain, the next leg is built. For example, with 5 positions
                // and totalCount 2, currentPosition becomes 2, totalCount becomes 3, and the leg
                // runs from position 2 to position 3.
                if (activity.vehicleList.size() > activity.totalCount + 1) {
                    Log.d("start", "listsize Timer" + activity.vehicleList.size());
                    activity.currentPosition = activity.totalCount;
                    activity.totalCount += 1;
                    // The icon passed is always a RUNNING one: a status equal to RUNNING in any
                    // case is kept as is, and any other status becomes "RUNNING".
                    String colorCode = activity.vehicleList
                            .get(activity.totalCount)
                            .getVehicleStatus()
                            .equalsIgnoreCase("RUNNING") ?
                            activity.vehicleList.get(activity.totalCount).getVehicleStatus() :
                            "RUNNING";
                    activity.updateMarkerIcon(colorCode);
                    activity.routePoints = AppUtils.interpolatePoints(activity.vehicleList
                                    .get(activity.currentPosition).getPosition(),
                            activity.vehicleList.get(activity.totalCount).getPosition());
                    activity.stopMarkerMovement();
                    activity.trackIndex = 0;
                    // 30000 is split over the leg's points, so every leg gets the same total. For
                    // example, 150 points give 200 per step, and 7 points give 4285 because the
                    // integer division drops the remainder.
                    activity.selectedIndex = 30000 / activity.routePoints.size();
                    activity.startMarkerMovement(activity.selectedIndex);
                } else {

                    Log.d("start", "isStop" + activity.firstUpdate);
                    // At the last position, the icon shows the final entry's status, movement
                    // stops, and totalCount moves one past the last index.
                    activity.firstUpdate = true;
                    activity.currentPosition = activity.totalCount;
                    activity.totalCount += 1;
                    activity.updateMarkerIcon(activity.vehicleList
                            .get(activity.vehicleList.size() - 1).getVehicleStatus());
                    activity.stopMarkerMovement();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; per the Rx contract, no further ticks arrive after onError.
        Log.d("start", "listsize " + e.getMessage());
    }

    @Override
    public void onComplete() {

        Log.e("TIME", "Call : onComplete");
    }
}
