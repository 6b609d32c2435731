/*
 * Gson model of digital port activity for one date. The DATE string comes with an EVENTS list.
 * Each entry in the list records when and where a port went on and off, and for how long. The
 * outer class implements Serializable.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DigitalPortDetailItem implements Serializable {

    /**
     * The upper-case JSON keys map onto camel-case fields. A key missing from the response leaves
     * its field null.
     */
    @SerializedName("DATE")
    private String date;
    /**
     * The list is null rather than empty when EVENTS is absent, so callers reading it must handle
     * null.
     */
    @SerializedName("EVENTS")
    private ArrayList<Events> events;

    public String getDate() {
        return date;
    }

    public ArrayList<Events> getEvents() {
        return events;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvents(ArrayList<Events> events) {
        this.events = events;
    }

    /**
     * Each Events entry pairs ON and OFF times and locations with a duration, all held as strings
     * exactly as the server sends them.
     */
    public static class Events {
        @SerializedName("OFF_LOCATION")
        private String offLocation;
        @SerializedName("DURATION")
        private String duration;
        @SerializedName("ON_TIME")
        private String onTime;
        /**
         * The ON and OFF times are separate strings; nothing here checks that the off time follows
         * the on time or that the duration matches them.
         */
        @SerializedName("OFF_TIME")
        private String offTime;
        @SerializedName("ON_LOCATION")
        private String onLocation;

        public String getDuration() {
            return duration;
        }

        public String getOffLocation() {
            return offLocation;
        }

        public String getOffTime() {
            return offTime;
        }

        public String getOnLocation() {
            return onLocation;
        }

        public String getOnTime() {
            return onTime;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setOffLocation(String offLocation) {
            this.offLocation = offLocation;
        }

        public void setOffTime(String offTime) {
            this.offTime = offTime;
        }

        public void setOnLocation(String onLocation) {
            this.onLocation = onLocation;
        }

        public void setOnTime(String onTime) {
            this.onTime = onTime;
        }
    }
}
