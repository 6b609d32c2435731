/*
 * Holds one stop from an employee's movement record, decoded by Gson: stop number, start and end
 * times, stop duration and location. getTitleItems gives five table headers and getFormateData
 * gives five cells in the same order, so the two must change together. employeeId is decoded but
 * is not shown in the table.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.taltator.flitrack.vts.widgets.tableRecyclerView.columns.ColumnSpec;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class RailwayEmployeeDetailItem {

    @Expose
    @SerializedName("start_time")
    private String startTime;

    @Expose
    @SerializedName("stop_duration")
    private String stopDuration;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * Primitive int, so a record without stop_no reads as 0 rather than null.
     */
    @Expose
    @SerializedName("stop_no")
    private int stopNo;

    @Expose
    @SerializedName("employee_id")
    private int employeeId;

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopDuration() {
        return stopDuration;
    }

    public int getStopNo() {
        return stopNo;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopDuration(String stopDuration) {
        this.stopDuration = stopDuration;
    }

    public void setStopNo(int stopNo) {
        this.stopNo = stopNo;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Builds a new list on each call, reading every header from string resources through the
     * context. Only the stop-number column passes an explicit width of 70; the other four use
     * ColumnSpec's one-argument constructor.
     */
    public static ArrayList<ColumnSpec> getTitleItems(Context context) {
        ArrayList<ColumnSpec> clmSpec = new ArrayList<>();
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_stop_no), 70));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_start_time)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_stop_duration)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_end_time)));
        clmSpec.add(new ColumnSpec(context.getString(R.string.master_report_location)));

        return clmSpec;
    }

    /**
     * Cells follow the header order: stop number, start time, duration, end time, location. The
     * stop number is an int, so a missing stop_no prints as "0", while the string fields pass
     * through as given, null included.
     */
    public String[] getFormateData() {
        return new String[] { String.valueOf(getStopNo()), getStartTime(), getStopDuration(),
                getEndTime(), getLocation() };
    }
}
