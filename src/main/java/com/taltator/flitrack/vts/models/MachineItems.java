package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the machine report: a vehicle's idle, inactive, working and machine hours, and the
 * time of the row in epoch milliseconds.
 */
public class MachineItems {

    @SerializedName("VEHICLENO")
    @Expose
    private String vehicleNo;

    @SerializedName("IDLEHOUR")
    @Expose
    private String idleHour;

    @SerializedName("INACTIVEHOUR")
    @Expose
    private String inactiveHour;

    @SerializedName("WORKINGHOUR")
    @Expose
    private String workingHour;

    @SerializedName("MACHINEHOUR")
    @Expose
    private String machineHour;

    @SerializedName("DATEMILLIES")
    @Expose
    private long dateMillies;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getIdleHour() {
        return idleHour;
    }

    public String getInactiveHour() {
        return inactiveHour;
    }

    public String getWorkingHour() {
        return workingHour;
    }

    public String getMachineHour() {
        return machineHour;
    }

    public long getDateMillies() {
        return dateMillies;
    }
}
