/*
 * Moves the tracked vehicle's marker along the map one path point per timer tick. Each onNext
 * draws a segment from the previous point of pathPoints to the current one, turns secondaryMarker
 * to that segment's heading, places it there and advances routeStep. When the path is used up, the
 * state of the model at routeEndIndex is applied. Then either a path toward the next tracked model
 * is built and the timer restarted, or the animation ends with routeInitial set.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import util.Utils;
import com.google.maps.android.SphericalUtil;

import io.reactivex.Observer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

import org.json.JSONObject;

class LiveTrackingTimerCallback implements Observer {
    final LiveTracking tracking;

    LiveTrackingTimerCallback(LiveTracking tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        this.tracking.pendingRequest = disposable;
    }

    @Override
    public void onNext(Object t) {
        // Each tick value is cast to Long, so the source must emit Long values.
        Log.e("TIME", "Call : " + (Long) t);

        // Ticks do nothing while there is no path, after its last point, or before the marker
        // exists.
        if (this.tracking.pathPoints.size() <= 0 || this.tracking.routeStep >= this.tracking.pathPoints.size() || this.tracking.secondaryMarker == null) {
            return;
        }
        this.tracking.tvCollectData.setVisibility(View.GONE);
        Log.e("TIME", "Marker");
        // startPosition and initialPosition shift by one point per tick; a segment is drawn only
        // when both are set, which skips the tick right after initialPosition was null.
        this.tracking.startPosition = this.tracking.initialPosition;
        this.tracking.initialPosition = (LatLng) this.tracking.pathPoints.get(this.tracking.routeStep);
        if (!(this.tracking.initialPosition == null || this.tracking.startPosition == null)) {
            // An existing routePolyline is removed once, and flushTrail is called before the
            // stepwise segments are added.
            if (this.tracking.routePolyline != null) {
                this.tracking.routePolyline.remove();
                this.tracking.routePolyline = null;
                this.tracking.flushTrail();
            }

            // Once more than 50 segments are stored, flushTrail runs before the next one is added.
            if (this.tracking.routeSegments.size() > 50) {
                this.tracking.flushTrail();
            }

            Polyline polyLine = this.tracking.googleMap.addPolyline(new PolylineOptions()
                    .add(this.tracking.startPosition, this.tracking.initialPosition)
                    .width(3.0f)
                    .color(-16776961));
            this.tracking.routeSegments.add(polyLine);
            this.tracking.trailPoints.add(this.tracking.startPosition);
            this.tracking.trailPoints.add(this.tracking.initialPosition);

            // The heading is recomputed only when the vehicle moved, so a repeated point keeps the
            // last rotation; vehicle types reported as non-rotating stay at 0 degrees.
            if (!this.tracking.startPosition.equals(this.tracking.initialPosition)) {
                this.tracking.vehicleAngle = SphericalUtil.computeHeading(this.tracking.startPosition, this.tracking.initialPosition);

                if (this.tracking.selectedModel != null && AppUtils.isNonRotatingVehicle(this.tracking.selectedModel.getVehicleType())) {
                    this.tracking.vehicleAngle = 0;
                }
                this.tracking.secondaryMarker.setRotation((float) this.tracking.vehicleAngle);
            }
        }

        // recentre the camera on the vehicle every 20 steps
        this.tracking.pendingIndex = this.tracking.pendingIndex + 1;
        if (this.tracking.pendingIndex == 20) {
            this.tracking.pendingIndex = 0;
            // For a path timed by the 30-second rule below, 400 points give 30000 / 400 = 75 ms
            // per tick, so a recentre falls every 20 × 75 = 1500 ms; longer paths therefore jump
            // the camera instead of animating.
            if (this.tracking.pathPoints.size() > 400) {
                this.tracking.googleMap.moveCamera(CameraUpdateFactory.newLatLng((LatLng) this.tracking.pathPoints.get(this.tracking.routeStep)));
            } else {
                this.tracking.googleMap.animateCamera(CameraUpdateFactory.newLatLng((LatLng) this.tracking.pathPoints.get(this.tracking.routeStep)));
            }
        }

        this.tracking.secondaryMarker.setFlat(true);
        // The marker is placed on the point just reached before routeStep moves on, so the next
        // tick starts from the following point.
        this.tracking.secondaryMarker.setPosition((LatLng) this.tracking.pathPoints.get(this.tracking.routeStep));

        this.tracking.routeStep++;

        Log.d("start", new StringBuilder().append("listsize Timer").append(this.tracking.pathPoints.size()).append(" ").append(this.tracking.routeStep).toString());

        if (this.tracking.routeStep == this.tracking.pathPoints.size()) {
            if (this.tracking.trackedModels.get(this.tracking.routeEndIndex) != null) {
                this.tracking.updateMarkerIcon(((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.routeEndIndex)).getVehicleStatus());
            }

            if (this.tracking.trackedModels.size() >= this.tracking.tooltipJsonItems.size() || this.tracking.trackedModels.size() < this.tracking.tooltipJsonItems.size()) {
                if (this.tracking.tooltipJsonItems.get(this.tracking.routeEndIndex) != null) {
                    this.tracking.applyVehicleData((JSONObject) this.tracking.tooltipJsonItems.get(this.tracking.routeEndIndex));
                }

            }

            // Clearing the path makes the guard at the start of onNext ignore further ticks until
            // a new path is assigned.
            this.tracking.pathPoints.clear();

            // Another tracked model exists past routeEndIndex, so the window slides by one: the
            // old end becomes the start and the next model becomes the end.
            if (this.tracking.trackedModels.size() > this.tracking.routeEndIndex + 1) {
                Log.d("start", new StringBuilder().append("listsize Timer").append(this.tracking.trackedModels.size()).toString());
                this.tracking.routeStartIndex = this.tracking.routeEndIndex;
                LiveTracking liveTracking = this.tracking;
                liveTracking.routeEndIndex = this.tracking.routeEndIndex + 1;

                // str is "RUNNING" either way, taking the model's own letter case only when its
                // status matches RUNNING ignoring case.
                String str = "RUNNING";
                if (((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.routeEndIndex)).getVehicleStatus().equalsIgnoreCase("RUNNING")) {
                    str = ((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.routeEndIndex)).getVehicleStatus();
                }

                this.tracking.updateMarkerIcon(str);

                this.tracking.pathPoints = AppUtils.buildPathPoints(((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.routeStartIndex)).getPosition(), ((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.routeEndIndex)).getPosition());
                // The running timer is cancelled before startMarkerTimer starts a new one with the
                // new interval, and routeStep restarts at 0.
                this.tracking.cancelRequest();
                this.tracking.routeStep = 0;
                // spread the points of the next segment over 30 seconds
                this.tracking.routeDelay = 30000 / this.tracking.pathPoints.size();
                // Integer division: 120 points give 250 ms per tick and 7 points give 4285 ms; an
                // empty path would make the division throw ArithmeticException.
                this.tracking.startMarkerTimer(this.tracking.routeDelay);

            } else {
                Log.d("start", new StringBuilder().append("isStop").append(this.tracking.routeInitial).toString());
                // With no further model, the window still advances, so routeEndIndex points past
                // the list; the icon takes the last model's status and the timer is cancelled.
                this.tracking.routeInitial = true;
                this.tracking.routeStartIndex = this.tracking.routeEndIndex;
                LiveTracking liveTracking = this.tracking;
                liveTracking.routeEndIndex = this.tracking.routeEndIndex + 1;
                this.tracking.updateMarkerIcon(((LiveTrackingModel) this.tracking.trackedModels.get(this.tracking.trackedModels.size() - 1)).getVehicleStatus());
                this.tracking.cancelRequest();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors from the timer are only logged, and the marker stays where the last tick left it.
        Log.d("start", new StringBuilder().append("listsize ").append(e.getMessage()).toString());

    }

    @Override
    public void onComplete() {
        Log.e("TIME", "Call : onComplete");
    }
}
