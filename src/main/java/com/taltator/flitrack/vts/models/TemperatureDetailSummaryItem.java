/*
 * Holds one timed temperature reading, read from JSON, with AC status, ignition status, speed and
 * location, and turns it into a six-cell table row. getTitleItems gives the six headers and
 * getFormatData gives the six cells in the same order. Time is stored raw but read back only as
 * formatted text through getTime.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TemperatureDetailSummaryItem implements Serializable {


    @Expose
    @SerializedName("ac_status")
    private String acStatus;
    @Expose
    @SerializedName("ignition_status")
    private String ignitionStatus;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("speed")
    private double speed;
    @Expose
    @SerializedName("temperature_unit")
    private String temperatureUnit;
    @Expose
    @SerializedName("temperature_value")
    private double temperatureValue;
    /**
     * Stored as the raw long from "time". The only getter, getTime, returns it already formatted,
     * so the number itself cannot be read back from this class.
     */
    @Expose
    @SerializedName("time")
    private long time;

    /**
     * Returns a new list on each call. The value and location headers pass 160 and 200 as a second
     * ColumnSpec argument, and the rest use the one-argument form.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context) {

        ArrayList<ColumnSpec> mArrayListColumnSpec = new ArrayList<>();

        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_time)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_value),160));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_ac_status)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_ignition_status)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_speed)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_temprature_location),200));

        return mArrayListColumnSpec;
    }


    public String getAcStatus() {
        return acStatus;
    }

    public String[] getFormatData() {

        // Cells follow the header order. The temperature cell has no space before its unit, so 4.5
        // with unit "C" gives "4.5C", and a null unit throws NullPointerException from concat.
        // Speed is printed with String.valueOf and no unit, so 40 shows as "40.0".
        String[] strings = new String[]{
                getTime(),
                String.valueOf(getTemperatureValue())
                        .concat(getTemperatureUnit()),
                getAcStatus(),
                getIgnitionStatus(),
                String.valueOf(getSpeed()),
                getLocation()
        };

        return strings;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public String getLocation() {
        return location;
    }

    public double getSpeed() {
        return speed;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public double getTemperatureValue() {
        return temperatureValue;
    }

    public String getTime() {
        // Passes the pattern "HH:mm:ss" and the boxed time to AppUtils.formatTime; the pattern has
        // hours, minutes and seconds and no date part.
        return AppUtils.formatTime("HH:mm:ss", Long.valueOf(time));
    }

    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTemperatureValue(double temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
