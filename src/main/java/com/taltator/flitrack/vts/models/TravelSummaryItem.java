/*
 * Holds one travel summary row for a vehicle on a given date, which Gson maps from upper-case JSON
 * keys onto camel-case fields. Apart from vehicleId, every value is a String returned exactly as
 * stored, so a missing key yields null rather than a placeholder.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelSummaryItem implements Serializable{


    /**
     * Primitive, so an absent id reads as 0.
     */
    @SerializedName("VEHICLE_ID")
    private int vehicleId;

    @SerializedName("VEHICLE_NUMBER")
    private String vehicleNumber;

    @SerializedName("VEHICLE_TYPE")
    private String vehicleType;

    /**
     * Kept as the server's text; this class does no date parsing.
     */
    @SerializedName("DATE")
    private String date;

    /**
     * The running, stop, idle and inactive times are strings. Callers must parse them before doing
     * any arithmetic.
     */
    @SerializedName("RUNNINGTIME")
    private String runningtime;

    @SerializedName("STOPTIME")
    private String stoptime;

    /**
     * Only the annotation value has to match the JSON key. Renaming the field itself does not
     * affect parsing.
     */
    @SerializedName("IDELTIME")
    private String ideltime;

    @SerializedName("INACTIVETIME")
    private String inactivetime;

    /**
     * Max and average speed carry no unit of their own. speedunit is a separate field that callers
     * combine with them when displaying.
     */
    @SerializedName("MAXSPEED")
    private String maxspeed;

    @SerializedName("RUNNINGDISTANCE")
    private String runningdistance;

    /**
     * The total stop count is text, not a number.
     */
    @SerializedName("TOTALSTOP")
    private String totalstop;

    @SerializedName("SPEEDUNIT")
    private String speedunit;

    @SerializedName("AVGSPEED")
    private String avgspeed;

    @SerializedName("ALERT")
    private String alert;

    @SerializedName("COMPANY")
    private String company;

    /**
     * The getters add no fallbacks, so each can return null for a key absent from the response.
     */
    public String getAvgspeed() {
        return avgspeed;
    }

    public String getAlert() {
        return alert;
    }

    public String getCompany() {
        return company;
    }

    public String getDate() {
        return date;
    }

    public String getIdeltime() {
        return ideltime;
    }

    public String getInactivetime() {
        return inactivetime;
    }

    public String getMaxspeed() {
        return maxspeed;
    }

    public String getRunningdistance() {
        return runningdistance;
    }

    public String getRunningtime() {
        return runningtime;
    }

    public String getSpeedunit() {
        return speedunit;
    }

    public String getStoptime() {
        return stoptime;
    }

    public String getTotalstop() {
        return totalstop;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * The setters store the value as given, null included.
     */
    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdeltime(String ideltime) {
        this.ideltime = ideltime;
    }

    public void setInactivetime(String inactivetime) {
        this.inactivetime = inactivetime;
    }

    public void setMaxspeed(String maxspeed) {
        this.maxspeed = maxspeed;
    }

    public void setRunningdistance(String runningdistance) {
        this.runningdistance = runningdistance;
    }

    public void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public void setSpeedunit(String speedunit) {
        this.speedunit = speedunit;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public void setTotalstop(String totalstop) {
        this.totalstop = totalstop;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
