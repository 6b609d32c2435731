/*
 * Gson model of digital port activity for one date, read from a response shaped differently from
 * DigitalPortDetailItem. Events use lower-case start/end keys and carry an is_open flag. Every
 * field is marked @Expose, so it is still read when Gson is set to include only exposed fields.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigitalPortDetailItemNew {

    @Expose
    @SerializedName("DATE")
    private String date;
    /**
     * Key case must match the response exactly: the date key is upper-case "DATE", while this one
     * is lower-case "events".
     */
    @Expose
    @SerializedName("events")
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
     * An event runs from a start time and location to an end time and location. It has a duration
     * string and a flag for whether it is open.
     */
    public static class Events {
        @Expose
        @SerializedName("start_time")
        private String startTime;
        @Expose
        @SerializedName("start_location")
        private String startLocation;
        /**
         * The end time and end location are plain strings that may be null when the response
         * leaves them out. The class adds no default for them.
         */
        @Expose
        @SerializedName("end_time")
        private String endTime;
        @Expose
        @SerializedName("end_location")
        private String endLocation;
        @Expose
        @SerializedName("duration")
        private String duration;
        /**
         * A primitive boolean, so a missing is_open key reads as false rather than null.
         */
        @Expose
        @SerializedName("is_open")
        private boolean isOpen;

        public String getDuration() {
            return duration;
        }

        public String getEndLocation() {
            return endLocation;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Named getIsOpen rather than isOpen, so any code or tool that looks for the bean-style
         * boolean getter name will not find this one.
         */
        public boolean getIsOpen() {
            return isOpen;
        }

        public String getStartLocation() {
            return startLocation;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEndLocation(String endLocation) {
            this.endLocation = endLocation;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public void setStartLocation(String startLocation) {
            this.startLocation = startLocation;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
