/*
 * Holds one row of a temperature summary report, which Gson fills from snake_case JSON keys
 * through the @SerializedName values. Every field carries @Expose, which only matters when the
 * Gson instance is built to skip fields without it. The static getTitleItems builds the eight
 * column headers and getFormatData builds the eight matching cell strings, so entry i of one
 * labels entry i of the other. Both lists must change together, or cells will sit under the wrong
 * headers.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.io.Serializable;
import java.util.ArrayList;

public class TemperatureSummaryItem implements Serializable {

    /**
     * Builds the header row from string resources, so the labels follow the device language. The
     * average temperature, start location and end location columns pass 200 as a second ColumnSpec
     * argument; the rest use the one-argument constructor. This order has to mirror getFormatData
     * exactly.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context){
        ArrayList<ColumnSpec> items = new ArrayList<>();
        items.add(new ColumnSpec(context.getString(R.string.master_report_object)));
        items.add(new ColumnSpec(context.getString(R.string.master_report_avg_temprature), 200));
        items.add(new ColumnSpec(context.getString(R.string.master_report_min_temprature)));
        items.add(new ColumnSpec(context.getString(R.string.master_report_max_temprature)));
        items.add(new ColumnSpec(context.getString(R.string.master_report_distance)));
        items.add(new ColumnSpec(context.getString(R.string.master_report_start_location), 200));
        items.add(new ColumnSpec(context.getString(R.string.master_report_end_location), 200));
        items.add(new ColumnSpec(context.getString(R.string.master_report_port)));
        return items;
    }

    /**
     * Formats the numbers with String.valueOf, so a double always shows at least one decimal. For
     * example, avgTemp 4.5 with temperatureUnit "C" gives "4.5C", with no space. Distance 12.0
     * with distanceUnit "km" gives "12.0 km", with a space. String.concat throws
     * NullPointerException on a null argument, so both unit fields must be set before this is
     * called. Null name, location or port values go into the array unchanged.
     */
    public String [] getFormatData(){
        return new String []{
                getObjectName(),
                String.valueOf(getAvgTemp()).concat(getTemperatureUnit()),
                String.valueOf(getMinTemp()).concat(getTemperatureUnit()),
                String.valueOf(getMaxTemp()).concat(getTemperatureUnit()),
                String.valueOf(getDistance()).concat(" ").concat(getDistanceUnit()),
                getStartLocation(),
                getEndLocation(),
                getPortName()
        };
    }

    /**
     * objectId and portId are parsed but not placed in the formatted row.
     */
    @Expose
    @SerializedName("object_id")
    private String objectId;

    @Expose
    @SerializedName("object_name")
    private String objectName;

    @Expose
    @SerializedName("port_id")
    private int portId;

    @Expose
    @SerializedName("port_name")
    private String portName;

    @Expose
    @SerializedName("start_location")
    private String startLocation;

    @Expose
    @SerializedName("end_location")
    private String endLocation;

    /**
     * The three temperatures and the distance are primitives, so a key missing from the JSON
     * leaves 0.0, and the row shows "0.0".
     */
    @Expose
    @SerializedName("min_temp")
    private double minTemp;

    @Expose
    @SerializedName("max_temp")
    private double maxTemp;

    @Expose
    @SerializedName("avg_temp")
    private double avgTemp;

    @Expose
    @SerializedName("distance")
    private double distance;

    /**
     * Appended directly after each of the three temperature values in getFormatData.
     */
    @Expose
    @SerializedName("temperature_unit")
    private String temperatureUnit;

    @Expose
    @SerializedName("distance_unit")
    private String distanceUnit;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getPortId() {
        return portId;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

}
