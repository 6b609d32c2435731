/*
 * Holds one row of a railway employee summary report read from JSON by Gson through the
 * @SerializedName keys, and turns it into table text. The static getTitleItems builds the header
 * columns from string resources, and getFormateData builds the matching row cells. The two must
 * list their columns in the same order and the same count, thirteen each. The detail start and end
 * times and the vehicle id are not in the table and are reached only through their getters and
 * setters. The class is Serializable, so a whole item can be passed around as one object.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayEmployeeSummaryItem implements Serializable {


    @Expose
    @SerializedName("actual_end_time")
    private String actual_end_time;
    @Expose
    @SerializedName("actual_start_time")
    private String actual_start_time;
    /**
     * Kept as a double, and getFormateData prints it with String.valueOf, so 12 km appears as
     * "12.0".
     */
    @Expose
    @SerializedName("actual_total_km")
    private double actual_total_km;
    @Expose
    @SerializedName("avg_speed")
    private double avg_speed;
    /**
     * Not one of the table columns; only its getter and setter expose it.
     */
    @Expose
    @SerializedName("detail_end_time")
    private String detailEndTime;
    @Expose
    @SerializedName("detail_start_time")
    private String detailStartTime;
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("employee_name")
    private String employee_name;
    @Expose
    @SerializedName("end_point")
    private String end_point;
    @Expose
    @SerializedName("non_visited_point")
    private String non_visited_point;
    @Expose
    @SerializedName("route_name")
    private String route_name;
    @Expose
    @SerializedName("speed_unit")
    private String speed_unit;

    /**
     * Builds a fresh list on each call, with one ColumnSpec per header and each label read from
     * the given Context's string resources. Each header's position must match its cell's position
     * in getFormateData. Inserting a column here without inserting the same value there shifts
     * every later cell under the wrong header.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context) {

        ArrayList<ColumnSpec> mArrayListColumnSpec = new ArrayList<>();

        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_employee_name)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_route_names)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_status)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_start_time)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_end_time)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_start_point)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_end_point)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_actual_total_km)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_avg_speed)));
        // The stoppage count header sits tenth, matching String.valueOf(getStoppageCount()) in the
        // row.
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_stopage_count)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_visited_point)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_non_visited_point)));
        mArrayListColumnSpec.add(new ColumnSpec(context.getString(R.string.master_report_device)));

        return mArrayListColumnSpec;
    }

    @Expose
    @SerializedName("start_point")
    private String start_point;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("stoppage_count")
    private int stoppage_count;
    /**
     * The JSON "vehicle_id" is read into vehicleId, but no table column shows it.
     */
    @Expose
    @SerializedName("vehicle_id")
    private int vehicleId;
    @Expose
    @SerializedName("visited_point")
    private String visited_point;

    public String getActualEndTime() {
        return actual_end_time;
    }

    public String getActualStartTime() {
        return actual_start_time;
    }

    public double getActualTotalKm() {
        return actual_total_km;
    }

    public double getAvgSpeed() {
        return avg_speed;
    }

    public String getDetailEndTime() {
        return detailEndTime;
    }

    public String getDetailStartTime() {
        return detailStartTime;
    }

    public String getDevice() {
        return device;
    }

    public String getEmployeeName() {
        return employee_name;
    }

    public String getEndPoint() {
        return end_point;
    }

    /**
     * Returns a new array on each call, with the thirteen cell texts in header order. String
     * fields go in as they are, so a missing JSON value leaves a null cell. Numbers are turned
     * into text with String.valueOf.
     */
    public String[] getFormateData() {

        // Cell nine joins speed and unit with a space: avg_speed 42.5 with unit "km/h" gives "42.5
        // km/h". speed_unit must not be null here, because String.concat throws
        // NullPointerException on a null argument and the whole row then fails.
        String[] strings = new String[]{
                getEmployeeName(),
                getRouteName(),
                getStatus(),
                getActualStartTime(),
                getActualEndTime(),
                getStartPoint(),
                getEndPoint(),
                String.valueOf(getActualTotalKm()),
                String.valueOf(getAvgSpeed()).concat(" ").concat(getSpeedUnit()),
                String.valueOf(getStoppageCount()),
                getVisitedPoint(),
                getNonVisitedPoint(),
                getDevice()
        };

        return strings;
    }

    public String getNonVisitedPoint() {
        return non_visited_point;
    }

    public String getRouteName() {
        return route_name;
    }

    public String getSpeedUnit() {
        return speed_unit;
    }

    public String getStartPoint() {
        return start_point;
    }

    public String getStatus() {
        return status;
    }

    public int getStoppageCount() {
        return stoppage_count;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVisitedPoint() {
        return visited_point;
    }

    public void setActualEndTime(String actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActualStartTime(String actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    public void setActualTotalKm(double actual_total_km) {
        this.actual_total_km = actual_total_km;
    }

    public void setAvg_speed(double avg_speed) {
        this.avg_speed = avg_speed;
    }

    public void setDetailEndTime(String detailEndTime) {
        this.detailEndTime = detailEndTime;
    }

    public void setDetailStartTime(String detailStartTime) {
        this.detailStartTime = detailStartTime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEmployeeName(String employee_name) {
        this.employee_name = employee_name;
    }

    public void setEndPoint(String end_point) {
        this.end_point = end_point;
    }

    public void setNonVisitedPoint(String non_visited_point) {
        this.non_visited_point = non_visited_point;
    }

    public void setRouteName(String route_name) {
        this.route_name = route_name;
    }

    /**
     * Must hold a non-null value before getFormateData is called, since it is concatenated into
     * the speed cell.
     */
    public void setSpeedUnit(String speed_unit) {
        this.speed_unit = speed_unit;
    }

    public void setStartPoint(String start_point) {
        this.start_point = start_point;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoppageCount(int stoppage_count) {
        this.stoppage_count = stoppage_count;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVisitedPoint(String visited_point) {
        this.visited_point = visited_point;
    }
}
