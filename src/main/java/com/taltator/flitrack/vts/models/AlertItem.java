/*
 * Describes one alert list entry: an optional numeric id, vehicle number, message, optional
 * category, and separate date and time strings. It has three constructors, each filling a
 * different subset. Whatever a constructor skips keeps the Java default, 0 for the id and null for
 * the category, until a setter changes it.
 */
package com.taltator.flitrack.vts.models;

public class AlertItem {

    private int id;
    private String vehicleNumber;
    private String alertMsg;
    private String category;
    private String date;
    private String time;

    /**
     * Sets the id but leaves category null.
     */
    public AlertItem(int id, String vehicleNumber, String alertMsg, String date, String time) {
        this.id = id;
        this.vehicleNumber = vehicleNumber;
        this.alertMsg = alertMsg;
        this.date = date;
        this.time = time;
    }

    /**
     * Sets the category but leaves id at 0.
     */
    public AlertItem(String vehicleNumber, String alertMsg, String category, String date, String time) {
        this.vehicleNumber = vehicleNumber;
        this.alertMsg = alertMsg;
        this.category = category;
        this.date = date;
        this.time = time;
    }

    /**
     * Leaves id at 0 and category null. An id of 0 therefore cannot tell an item built here from
     * one given a real id 0.
     */
    public AlertItem(String vehicleNumber, String alertMsg, String date, String time) {
        this.vehicleNumber = vehicleNumber;
        this.alertMsg = alertMsg;
        this.date = date;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
