/*
 * Holds a vehicle of the daily travel list, or one day of its travel, as fixed values. Each field
 * is set only by a constructor and has no setter, so an item does not change after it is built.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A vehicle of the daily travel list, or one day of its travel detail. The short constructors
 * leave the detail values null.
 */
public class DailyTravelItem {
    private int vehicleId;
    private String vehicleType;
    private String vehicleNumber;
    private String speedUnit;
    private String dateTime;
    private String distance;
    private String avgSpeed;
    private String ignition;
    private String location;
    private LatLng latLng;
    private String companyName;

    /**
     * The other two constructors call this one first, so every item has an id, type and number.
     * Speed unit and detail values stay null.
     */
    public DailyTravelItem(int vehicleId, String vehicleType, String vehicleNumber) {
        this.vehicleId = vehicleId;
        this.vehicleType = vehicleType;
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Adds only the speed unit to the base fields. The day's detail values stay null.
     */
    public DailyTravelItem(int vehicleId, String vehicleType, String vehicleNumber, String speedUnit) {
        this(vehicleId, vehicleType, vehicleNumber);
        this.speedUnit = speedUnit;
    }

    /**
     * Stores a day's detail as given, without parsing any of it. speedUnit stays null, so
     * getSpeedUnit on a detail item returns null.
     */
    public DailyTravelItem(int vehicleId, String vehicleType, String vehicleNumber, String dateTime, String distance,
                           String avgSpeed, String ignition, String location, LatLng latLng, String companyName) {
        this(vehicleId, vehicleType, vehicleNumber);
        this.dateTime = dateTime;
        this.distance = distance;
        this.avgSpeed = avgSpeed;
        this.ignition = ignition;
        this.location = location;
        this.latLng = latLng;
        this.companyName = companyName;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getIgnition() {
        return ignition;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns null for items built by either short constructor.
     */
    public LatLng getLatLng() {
        return latLng;
    }

    public String getCompanyName() {
        return companyName;
    }
}
