/*
 * Holds one row of a per-employee route report decoded by Gson, comparing allocated against actual
 * start and end times, kilometres and trips, plus speeds, a stoppage count and the last location.
 * getTitleItems builds the column headers for a table view and getFormateData turns one row into
 * the matching string cells, so the two must keep the same order and the same count, sixteen each.
 * When formatted, speed values are joined with speedUnit, while the other numbers go through
 * String.valueOf.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class PetrolManReportItem {

    @Expose
    @SerializedName("employee_id")
    private int employeeId;

    @Expose
    @SerializedName("employee_name")
    private String employeeName;

    @Expose
    @SerializedName("route_name")
    private String routeName;

    @Expose
    @SerializedName("allocated_start_time")
    private String allocatedStartTime;

    @Expose
    @SerializedName("actual_start_time")
    private String actualStartTime;

    @Expose
    @SerializedName("allocated_end_time")
    private String allocatedEndTime;

    @Expose
    @SerializedName("actual_end_time")
    private String actualEndTime;

    /**
     * Unit text appended after both max and avg speed in getFormateData; nothing else in this
     * class reads it.
     */
    @Expose
    @SerializedName("speed_unit")
    private String speedUnit;

    @Expose
    @SerializedName("start_point")
    private String startPoint;

    @Expose
    @SerializedName("end_point")
    private String endPoint;

    /**
     * The km and trip values are primitives, so a key absent from the JSON leaves 0 or 0.0, which
     * getFormateData prints as "0" or "0.0" rather than an empty cell.
     */
    @Expose
    @SerializedName("allocated_km")
    private double allocatedKm;

    @Expose
    @SerializedName("actual_total_km")
    private double actualTotalKm;

    @Expose
    @SerializedName("allocated_trip")
    private int allocatedTrip;

    @Expose
    @SerializedName("actual_trip")
    private int actualTrip;

    @Expose
    @SerializedName("max_speed")
    private double maxSpeed;

    @Expose
    @SerializedName("avg_speed")
    private double avgSpeed;

    /**
     * Printed in the fifteenth cell, under the stoppage header, as a plain int.
     */
    @Expose
    @SerializedName("stoppage_greater_then")
    private int stoppageGreaterThen;

    @Expose
    @SerializedName("last_location")
    private String lastLocation;

    public String getActualEndTime() {
        return actualEndTime;
    }

    public String getActualStartTime() {
        return actualStartTime;
    }

    public double getActualTotalKm() {
        return actualTotalKm;
    }

    public int getActualTrip() {
        return actualTrip;
    }

    public String getAllocatedEndTime() {
        return allocatedEndTime;
    }

    public double getAllocatedKm() {
        return allocatedKm;
    }

    public String getAllocatedStartTime() {
        return allocatedStartTime;
    }

    public int getAllocatedTrip() {
        return allocatedTrip;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public int getStoppageGreaterThen() {
        return stoppageGreaterThen;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setActualTotalKm(double actualTotalKm) {
        this.actualTotalKm = actualTotalKm;
    }

    public void setActualTrip(int actualTrip) {
        this.actualTrip = actualTrip;
    }

    public void setAllocatedEndTime(String allocatedEndTime) {
        this.allocatedEndTime = allocatedEndTime;
    }

    public void setAllocatedKm(double allocatedKm) {
        this.allocatedKm = allocatedKm;
    }

    public void setAllocatedStartTime(String allocatedStartTime) {
        this.allocatedStartTime = allocatedStartTime;
    }

    public void setAllocatedTrip(int allocatedTrip) {
        this.allocatedTrip = allocatedTrip;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStoppageGreaterThen(int stoppageGreaterThen) {
        this.stoppageGreaterThen = stoppageGreaterThen;
    }

    /**
     * Builds a new list of sixteen column specs on every call, reading each header from string
     * resources through the given context, so the text follows the app's current locale. The
     * allocated start, actual start and allocated end columns pass an explicit width of 160, and
     * the rest use ColumnSpec's one-argument constructor. A header added, removed or moved here
     * needs the same change in getFormateData, because cells are matched to headers only by
     * position.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context) {
        ArrayList<ColumnSpec> clmSpec = new ArrayList<>();
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_employee_name)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_route_names)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_allocated_start_time), 160));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_start_time), 160));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_allocated_end_time), 160));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_end_time)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_start_point)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_end_point)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_allocated_km)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_km)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_allocated_trip)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_trip)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_max_speed)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_avg_speed)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_stoppage_10min)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_last_location)));
        return clmSpec;
    }

    /**
     * Returns the cells in header order. Max and avg speed become the value, a space and the unit,
     * so 45.5 with unit "km/h" gives "45.5 km/h". A double always prints with a decimal part, so
     * an allocated 12 km shows as "12.0". concat needs a non-null speedUnit, and a null unit makes
     * it throw NullPointerException. The other String fields pass through as they are, null
     * included.
     */
    public String[] getFormateData(){
        return new String[] { getEmployeeName(), getRouteName(), getAllocatedStartTime(), getActualStartTime(), getAllocatedEndTime(), getActualEndTime(),
                getStartPoint(), getEndPoint(), String.valueOf(getAllocatedKm()),
                String.valueOf(getActualTotalKm()), String.valueOf(getAllocatedTrip()), String.valueOf(getActualTrip()),
                String.valueOf(getMaxSpeed()).concat(" ").concat(getSpeedUnit()),
                String.valueOf(getAvgSpeed()).concat(" ").concat(getSpeedUnit()), String.valueOf(getStoppageGreaterThen()),
                getLastLocation()};
    }

}
