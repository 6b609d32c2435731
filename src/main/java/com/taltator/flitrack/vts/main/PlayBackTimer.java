/*
 * Drives route playback on the map. Each timer tick shows the next recorded path point of the
 * AdvancePlayBack screen: it moves or creates the vehicle marker, updates the date, distance and
 * speed labels, and centers the camera. The position is kept in the screen's playIndex, which the
 * timer reads and advances on every tick. When the index reaches the end of the list, the marker
 * is removed, the index returns to 0, the play toggle is unchecked and stopPlayback is called.
 * onFinish is empty, so reaching the end of the countdown alone does not reset anything.
 */
package com.taltator.flitrack.vts.main;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.google.maps.android.SphericalUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.PlayPathItem;

class PlayBackTimer extends CountDownTimer {
    final AdvancePlayBack playBack;

    PlayBackTimer(AdvancePlayBack advancePlayBack, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playBack = advancePlayBack;
    }

    public void onFinish() {
    }

    public void onTick(long millisUntilFinished) {
        // playIndex equal to the list size means every point has been shown, and the code after
        // this block resets playback. With an empty list, the first tick goes straight to that
        // reset.
        if (this.playBack.playIndex != this.playBack.pathItems.size()) {
            PlayPathItem playPathItem = this.playBack.pathItems.get(this.playBack.playIndex);
            LatLng latLng = new LatLng(playPathItem.lat, playPathItem.lng);
            // Vehicles of the special type get a fixed rotation of 0 instead of the recorded
            // angle.
            if (AppUtils.isSpecialType(this.playBack.vehicleType)) {
                this.playBack.speedFactor = 0.0f;
            } else {
                // The recorded agl value becomes the marker rotation. parseFloat throws on null or
                // non-numeric text.
                this.playBack.speedFactor = Float.parseFloat(playPathItem.agl);
                // No angle in the path item: derive it from the previous point
                if (((double) this.playBack.speedFactor) == 0.0d && this.playBack.lastPoint != null && this.playBack.lastPoint != latLng) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append((float) SphericalUtil.computeHeading(this.playBack.lastPoint, latLng));
                    Log.e("new Angle", stringBuilder.toString());
                    this.playBack.speedFactor = (float) SphericalUtil.computeHeading(this.playBack.lastPoint, latLng);
                }
            }
            // 0.5 is used for both anchor coordinates, which centers the icon on the point so it
            // rotates about its middle.
            this.playBack.density = 0.5f;
            this.playBack.lastPoint = latLng;
            // On the last point lastPoint is cleared, so a replay from index 0 does not derive a
            // heading from the route's end back to its start.
            if (this.playBack.pathItems.size() - 1 == this.playBack.playIndex) {
                this.playBack.lastPoint = null;
            }
            this.playBack.tvDateTime.setText(playPathItem.tm);
            // The distance unit is the speed unit up to its first slash, so "km/h" becomes "km".
            this.playBack.setStyledText(this.playBack.tvKm, playPathItem.km, playPathItem.spdUnit.split("/")[0]);
            this.playBack.setStyledText(this.playBack.tvSpeed, playPathItem.spd, playPathItem.spdUnit);
            if (this.playBack.currentMarker != null) {
                // A hidden marker is not reused. A new visible marker is added and becomes
                // currentMarker.
                if (this.playBack.currentMarker.isVisible()) {
                    this.playBack.currentMarker.setIcon(BitmapDescriptorFactory.fromResource(this.playBack.getMarkerIconHelper().getMarkerIcon(this.playBack.vehicleType, playPathItem.sts)));
                    this.playBack.currentMarker.setPosition(latLng);
                    this.playBack.currentMarker.setRotation(this.playBack.speedFactor);
                } else {
                    this.playBack.currentMarker = this.playBack.map.addMarker(new MarkerOptions().position(latLng).rotation(this.playBack.speedFactor).anchor(this.playBack.density, this.playBack.density).zIndex(2.0f).icon(BitmapDescriptorFactory.fromResource(this.playBack.getMarkerIconHelper().getMarkerIcon(this.playBack.vehicleType, playPathItem.sts))));
                }
            } else {
                // zIndex 2 draws the vehicle above markers that have a lower z-index.
                this.playBack.currentMarker = this.playBack.map.addMarker(new MarkerOptions().position(latLng).rotation(this.playBack.speedFactor).anchor(this.playBack.density, this.playBack.density).zIndex(2.0f).icon(BitmapDescriptorFactory.fromResource(this.playBack.getMarkerIconHelper().getMarkerIcon(this.playBack.vehicleType, playPathItem.sts))));
            }
            this.playBack.playIndex++;
            GoogleMap googleMap = this.playBack.map;
            // The camera keeps the current zoom but resets tilt and bearing to 0 while it jumps,
            // without animation, to the point.
            float f = googleMap.getCameraPosition().zoom;
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, f, 0.0f, 0.0f)));
            return;
        }
        // All points have been played, so the marker is removed and the state reset, and the next
        // play starts from the first point.
        if (this.playBack.currentMarker != null) {
            this.playBack.currentMarker.remove();
        }
        this.playBack.currentMarker = null;
        this.playBack.playIndex = 0;
        this.playBack.tgPlay.setChecked(false);
        // View.INVISIBLE hides the tooltip but keeps its layout space.
        this.playBack.panelTopToolTip.setVisibility(View.INVISIBLE);
        this.playBack.stopPlayback();
    }
}
