/*
 * Keeps the vehicle rows of the dashboard lists as text values, set once through one of three
 * constructors and then read through getters. Which fields are filled depends on the constructor
 * used, and getPosition is the only member that does more than return a field. Each field is a
 * String, including the coordinates, speed and temperature, so any number is parsed by the code
 * that reads it.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A vehicle row of the dashboard detail lists. The full constructor carries the port states and
 * readings of the vehicle list; the short ones fill only what their screen shows and leave the
 * rest null.
 */
public class DashboardDetailItem {
    private int vehicleId;
    private String vehicleNumber;
    private String vehicleStatus;
    private String location;
    private String vehicleType;
    private String driverNo;
    /**
     * The coordinates are stored as text and parsed again on each getPosition call. A row built by
     * the first constructor leaves both null.
     */
    private String latitude;
    private String longitude;
    private String extra;
    private String ignPort;
    private String acPort;
    private String fuelPort;
    private String pwrPort;
    private String tankPort;
    private String doorPort;
    private String tempPort;
    private String gpsPort;
    private String immobilize;
    private String security;
    private String dataReceiveTime;
    private String batteryStatus;
    private String speed;
    private String temperature;
    private String temperatureUnit;
    private String duration;
    private String internalBatteryPercentage;

    /**
     * Parameter order here is status, location, type. The second constructor takes type before
     * status, so callers must match each order or the two values are silently swapped.
     */
    public DashboardDetailItem(int vehicleId, String vehicleNumber, String vehicleStatus, String location, String vehicleType) {
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleStatus = vehicleStatus;
        this.location = location;
        this.vehicleType = vehicleType;
    }

    /**
     * For map rows: only the position and identity are filled. location stays null, so getLocation
     * on such a row returns null.
     */
    public DashboardDetailItem(int vehicleId, String vehicleNumber, String vehicleType, String vehicleStatus,
                               String latitude, String longitude) {
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleType = vehicleType;
        this.vehicleStatus = vehicleStatus;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Calls the five-value constructor first, then sets the remaining readings in the order the
     * parameters are listed.
     */
    public DashboardDetailItem(int vehicleId, String vehicleNumber, String vehicleStatus, String location, String vehicleType,
                               String driverNo, String latitude, String longitude, String extra, String ignPort,
                               String acPort, String fuelPort, String pwrPort, String tankPort, String doorPort,
                               String tempPort, String gpsPort, String immobilize, String security,
                               String dataReceiveTime, String batteryStatus, String speed, String temperature,
                               String temperatureUnit, String duration, String internalBatteryPercentage) {
        this(vehicleId, vehicleNumber, vehicleStatus, location, vehicleType);
        this.driverNo = driverNo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.extra = extra;
        this.ignPort = ignPort;
        this.acPort = acPort;
        this.fuelPort = fuelPort;
        this.pwrPort = pwrPort;
        this.tankPort = tankPort;
        this.doorPort = doorPort;
        this.tempPort = tempPort;
        this.gpsPort = gpsPort;
        this.immobilize = immobilize;
        this.security = security;
        this.dataReceiveTime = dataReceiveTime;
        this.batteryStatus = batteryStatus;
        this.speed = speed;
        this.temperature = temperature;
        this.temperatureUnit = temperatureUnit;
        this.duration = duration;
        this.internalBatteryPercentage = internalBatteryPercentage;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getLocation() {
        return location;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * The position parsed from the latitude and longitude text. Throws when either is missing or
     * not a number.
     */
    public LatLng getPosition() {
        // LatLng clamps latitude to -90..90 and wraps longitude into -180..180. For example,
        // "23.5" and "200" give a position of 23.5, -160.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public String getIgnPort() {
        return ignPort;
    }

    public String getAcPort() {
        return acPort;
    }

    public String getFuelPort() {
        return fuelPort;
    }

    public String getPwrPort() {
        return pwrPort;
    }

    public String getDoorPort() {
        return doorPort;
    }

    public String getGpsPort() {
        return gpsPort;
    }

    /**
     * The receive time is returned as stored text, in whatever form the caller passed in.
     */
    public String getDataReceiveTime() {
        return dataReceiveTime;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getDuration() {
        return duration;
    }
}
