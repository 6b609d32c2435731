/*
 * Gson model of one fuel graph sample. It holds fuel level and percentage, voltage, port unit,
 * speed, distance, ignition state, and two forms of the sample time. Every field is @Expose and
 * mapped from a snake_case key. Most values are strings, so charts or maths must parse them.
 * Ignition is an int and ignition_attach a boolean.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelGraphData {

    /**
     * A primitive boolean, so a missing ignition_attach key reads as false.
     */
    @Expose
    @SerializedName("ignition_attach")
    private boolean ignitionAttach;
    @Expose
    @SerializedName("voltage")
    private String voltage;
    /**
     * The unit that goes with the port reading arrives as its own string; nothing here converts
     * between units.
     */
    @Expose
    @SerializedName("port_unit")
    private String portUnit;
    /**
     * A primitive int, so a missing key reads as 0. The meaning of each code is not defined in
     * this class.
     */
    @Expose
    @SerializedName("ignition")
    private int ignition;
    @Expose
    @SerializedName("speed")
    private String speed;
    @Expose
    @SerializedName("distance")
    private String distance;
    /**
     * The sample time as a millisecond string, next to the separate display string in time. A
     * numeric axis needs Long.parseLong on this one, which throws for null or non-digits.
     */
    @Expose
    @SerializedName("time_millis")
    private String timeMillis;
    /**
     * The raw fuel value and fuel_percentage are independent fields. Neither is derived from the
     * other here.
     */
    @Expose
    @SerializedName("fuel")
    private String fuel;
    /**
     * A second form of the sample time, kept as a plain string beside time_millis with no link
     * checked between them.
     */
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("fuel_percentage")
    private String fuelPercentage;

    public String getDistance() {
        return distance;
    }

    public String getFuel() {
        return fuel;
    }

    public String getFuelPercentage() {
        return fuelPercentage;
    }

    public int getIgnition() {
        return ignition;
    }

    public boolean getIgnitionAttach() {
        return ignitionAttach;
    }

    public String getPortUnit() {
        return portUnit;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setFuelPercentage(String fuelPercentage) {
        this.fuelPercentage = fuelPercentage;
    }

    public void setIgnition(int ignition) {
        this.ignition = ignition;
    }

    public void setIgnitionAttach(boolean ignitionAttach) {
        this.ignitionAttach = ignitionAttach;
    }

    public void setPortUnit(String portUnit) {
        this.portUnit = portUnit;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
