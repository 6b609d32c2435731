/*
 * Gson fills all three fields from the keys VEHICLE_ID, VEHICLE_NUMBER and INSERTED_TIME. There is
 * no constructor or setter, so values come only from deserialization, and a missing key leaves its
 * field null.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle suggestion of the find-my-vehicle search, read from the live tracking list.
 */
public class LiveTrackingVehicleFind {

    @SerializedName("VEHICLE_ID")
    @Expose
    private String vehicleId;

    @SerializedName("VEHICLE_NUMBER")
    @Expose
    private String vehicleNumber;

    @SerializedName("INSERTED_TIME")
    @Expose
    private String insertedTime;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getInsertedTime() {
        return insertedTime;
    }
}
