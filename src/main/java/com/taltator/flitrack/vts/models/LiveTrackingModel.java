package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A tracked vehicle on the map: id, number, status, type, position and heading. The angle is 0
 * when the constructor without one is used.
 */
public class LiveTrackingModel implements ClusterItem {
    private int vehicleId;
    private String vehicleNo;
    private String vehicleStatus;
    private String vehicleType;
    private LatLng position;
    private float angle;

    public LiveTrackingModel(int vehicleId, String vehicleNo, String vehicleStatus, String vehicleType, LatLng position) {
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleStatus = vehicleStatus;
        this.vehicleType = vehicleType;
        this.position = position;
    }

    public LiveTrackingModel(int vehicleId, String vehicleNo, String vehicleStatus, String vehicleType, LatLng position,
                             float angle) {
        this(vehicleId, vehicleNo, vehicleStatus, vehicleType, position);
        this.angle = angle;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * No title or snippet: the renderers draw the vehicle number themselves.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
