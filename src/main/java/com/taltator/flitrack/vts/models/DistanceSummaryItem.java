package com.taltator.flitrack.vts.models;

/**
 * One vehicle's running distance in the distance summary, with its unit.
 */
public class DistanceSummaryItem {
    private int vehicleId;
    private String vehicleNo;
    private String vehicleType;
    private String distance;
    private String distanceUnit;

    public DistanceSummaryItem(int vehicleId, String vehicleNo, String vehicleType, String distance, String distanceUnit) {
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleType = vehicleType;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * The distance as a number, used to sort the list. A distance that is not a number throws
     * NumberFormatException.
     */
    public double getDistanceInDouble() {
        return Double.parseDouble(distance);
    }
}
