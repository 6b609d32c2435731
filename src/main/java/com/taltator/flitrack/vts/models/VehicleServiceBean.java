/*
 * Maps one vehicle record from JSON, with keys written in capitals such as VEHICLEID and
 * VEHICLENO, onto private String fields through @SerializedName, and exposes them through getters
 * and setters. The fields carry no @Expose, so a Gson instance that excludes unannotated fields
 * would leave them all null.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

public class VehicleServiceBean {
    @SerializedName("CF")
    private String cf;
    @SerializedName("INSURANCE")
    private String insurance;
    @SerializedName("TAX")
    private String tax;
    @SerializedName("VEHICLEID")
    private String vehicleId;

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * Declared after the accessors; field order does not affect Gson mapping, which matches by key
     * name.
     */
    @SerializedName("VEHICLENO")
    private String vehicleNo;

    @SerializedName("VEHICLETYPE")
    private String vehicletype;

}
