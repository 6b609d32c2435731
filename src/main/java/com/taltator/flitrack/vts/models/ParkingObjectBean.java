/*
 * Carries one tracked object as Gson decodes it from JSON: id, number, heading angle, IMEI,
 * coordinates, status, type and location text. It also serves the map clustering library as a
 * ClusterItem. Gson fills the private fields through their @SerializedName keys, the getters and
 * setters only pass values through, and the clustering code reads the point through getPosition.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import com.google.android.gms.maps.model.LatLng;

public class ParkingObjectBean implements ClusterItem {

    @SerializedName("object_id")
    @Expose
    private int objectId;

    @SerializedName("object_number")
    @Expose
    private String objectNumber;

    @SerializedName("angle")
    @Expose
    private float angle;

    @SerializedName("imei_no")
    @Expose
    private String imeiNo;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lon")
    @Expose
    private double lon;

    @SerializedName("object_status")
    @Expose
    private String objectStatus;

    @SerializedName("object_type")
    @Expose
    private String objectType;

    @SerializedName("location")
    @Expose
    private String location;

    public float getAngle() {
        return angle;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public double getLat() {
        return lat;
    }

    public String getLocation() {
        return location;
    }

    public double getLon() {
        return lon;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public String getObjectStatus() {
        return objectStatus;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public void setObjectStatus(String objectStatus) {
        this.objectStatus = objectStatus;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * Builds a fresh LatLng from lat and lon on every call, so a change made through setLat or
     * setLon shows up the next time the position is asked for; a coordinate missing from the JSON
     * leaves the primitive default 0.0.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lon);
    }

    /**
     * The cluster item supplies neither a snippet nor a title; both overrides return null.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
