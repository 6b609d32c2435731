/*
 * Value holder for one stoppage summary row, filled once through the constructor and read back
 * through getters, with no setters. Only the vehicle id is numeric; every other figure stays a
 * string as received, so no parsing, unit conversion or validation happens here and null values
 * pass through.
 */
package com.taltator.flitrack.vts.models;

/**
 * One vehicle row of the stoppage summary: running distance and times, speeds, alerts and stop
 * count, all as the server formats them.
 */
public class StopReportItem {
    private int vehicleId;
    private String company;
    private String vehicle;
    private String distance;
    private String running;
    private String idle;
    private String stop;
    private String avg;
    private String max;
    private String alerts;
    private String totalstop;
    private String extra;
    private String vehicleType;

    /**
     * Thirteen parameters in field order; since only the first is an int, swapping any two of the
     * twelve String arguments compiles and silently moves a value into the wrong column.
     */
    public StopReportItem(int vehicleId, String company, String vehicle, String distance, String running, String idle,
                          String stop, String avg, String max, String alerts, String totalstop, String extra,
                          String vehicleType) {
        this.vehicleId = vehicleId;
        this.company = company;
        this.vehicle = vehicle;
        this.distance = distance;
        this.running = running;
        this.idle = idle;
        this.stop = stop;
        this.avg = avg;
        this.max = max;
        this.alerts = alerts;
        this.totalstop = totalstop;
        this.extra = extra;
        this.vehicleType = vehicleType;
    }

    /**
     * Returned as an int, so callers comparing or passing the id need no parsing.
     */
    public int getVehicleId() {
        return vehicleId;
    }

    public String getCompany() {
        return company;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getDistance() {
        return distance;
    }

    public String getRunning() {
        return running;
    }

    public String getIdle() {
        return idle;
    }

    public String getStop() {
        return stop;
    }

    public String getAvg() {
        return avg;
    }

    public String getMax() {
        return max;
    }

    public String getAlerts() {
        return alerts;
    }

    public String getTotalstop() {
        return totalstop;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
