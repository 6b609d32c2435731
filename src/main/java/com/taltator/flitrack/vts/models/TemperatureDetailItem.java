/*
 * Holds one row of a temperature detail report read from JSON, and turns it into table text. The
 * static getTitleItems builds seven header columns from string resources, and getFormatData builds
 * seven matching cells in the same order. The cells are date, distance, average, minimum and
 * maximum temperature, start location and end location. Millis, port id and port name are parsed
 * but not shown in the table. Each item is Serializable, so it can be passed on as a whole.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TemperatureDetailItem implements Serializable {


    @Expose
    @SerializedName("avg_temp")
    private double avgTemp;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("distance_unit")
    private String distanceUnit;
    @Expose
    @SerializedName("end_location")
    private String endLocation;
    /**
     * minTemp and maxTemp are stored as given; nothing checks that minTemp is at most avgTemp or
     * that avgTemp is at most maxTemp.
     */
    @Expose
    @SerializedName("max_temp")
    private double maxTemp;
    /**
     * Parsed as a long from "millis" and not used by getFormatData.
     */
    @Expose
    @SerializedName("millis")
    private long millis;
    @Expose
    @SerializedName("min_temp")
    private double minTemp;
    /**
     * port_id and port_name are kept with each row but appear in no column.
     */
    @Expose
    @SerializedName("port_id")
    private int portId;
    @Expose
    @SerializedName("port_name")
    private String portName;
    @Expose
    @SerializedName("start_location")
    private String startLocation;
    /**
     * One unit is shared by the average, minimum and maximum temperature cells.
     */
    @Expose
    @SerializedName("temperature_unit")
    private String temperatureUnit;

    /**
     * Returns a new list on each call. The average temperature, start location and end location
     * headers pass 200 as a second ColumnSpec argument, and the others use the one-argument form.
     * The order here must match getFormatData cell for cell.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context) {

        ArrayList<ColumnSpec> mArrayListColumnSpec = new ArrayList<>();

        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_date)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_distance)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_avg_temprature),200));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_min_temprature)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_max_temprature)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_start_location),200));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_end_location),200));

        return mArrayListColumnSpec;
    }

    public double getAvgTemp() {
        return avgTemp;
    }

    public String getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String[] getFormatData() {

        // Distance puts a space before its unit but temperatures do not: distance 12.5 with unit
        // "km" gives "12.5 km", and avgTemp 24.5 with unit "C" gives "24.5C". Both units must be
        // non-null, because String.concat throws NullPointerException on null. Date and locations
        // go in as they are and may be null.
        String[] strings = new String[]{
                getDate(),
                String.valueOf(getDistance()).concat(" ").concat(getDistanceUnit()),
                String.valueOf(getAvgTemp()).concat(getTemperatureUnit()),
                String.valueOf(getMinTemp()).concat(getTemperatureUnit()),
                String.valueOf(getMaxTemp()).concat(getTemperatureUnit()),
                getStartLocation(),
                getEndLocation()
        };

        return strings;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public long getMillis() {
        return millis;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public int getPortId() {
        return portId;
    }

    public String getPortName() {
        return portName;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
