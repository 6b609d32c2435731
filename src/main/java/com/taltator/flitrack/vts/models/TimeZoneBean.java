/*
 * Pairs a time zone's display name with an integer value, both read by Gson from the JSON keys
 * timezone_name and timezone_value. If timezone_value is absent, the int stays 0.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeZoneBean {
    @Expose
    @SerializedName("timezone_name")
    private String timezoneName;

    @Expose
    @SerializedName("timezone_value")
    private int timezoneValue;

    public String getTimezoneName() {
        return timezoneName;
    }

    public void setTimezoneName(String timezoneName) {
        this.timezoneName = timezoneName;
    }

    public int getTimezoneValue() {
        return timezoneValue;
    }

    public void setTimezoneValue(int timezoneValue) {
        this.timezoneValue = timezoneValue;
    }

}
