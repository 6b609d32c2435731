/*
 * Gson model of one vehicle's digital port summary. It holds vehicle number and id, total events,
 * attached-port count, and a Ports list with per-port open/close counts and durations. Every
 * value, counts included, is kept as the string the server sends. Any arithmetic or comparison
 * therefore needs parsing first. Each field is @Expose, so it is also read by a Gson set to
 * include only exposed fields.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigitalPortSummaryItem {

    @Expose
    @SerializedName("VEHICLE_NO")
    private String vehicleNo;
    /**
     * Null, not empty, when PORTS is missing from the response.
     */
    @Expose
    @SerializedName("PORTS")
    private ArrayList<Ports> ports;
    /**
     * A total taken as sent. Nothing here checks it against the sum of the per-port EVENTS values.
     */
    @Expose
    @SerializedName("TOTAL_EVENTS")
    private String totalEvents;
    @Expose
    @SerializedName("VEHICLE_ID")
    private String vehicleId;
    /**
     * Not checked against the size of the ports list. The two can differ if the server reports
     * them differently.
     */
    @Expose
    @SerializedName("TOTAL_ATTACHED_PORTS")
    private String totalAttachedPorts;

    public ArrayList<Ports> getPorts() {
        return ports;
    }

    public String getTotalAttachedPorts() {
        return totalAttachedPorts;
    }

    public String getTotalEvents() {
        return totalEvents;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setPorts(ArrayList<Ports> ports) {
        this.ports = ports;
    }

    public void setTotalAttachedPorts(String totalAttachedPorts) {
        this.totalAttachedPorts = totalAttachedPorts;
    }

    public void setTotalEvents(String totalEvents) {
        this.totalEvents = totalEvents;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * One entry per port, giving its identifiers, event total, and how often and how long it was
     * open and closed.
     */
    public static class Ports {
        /**
         * An event total for this port only, still as a string.
         */
        @Expose
        @SerializedName("EVENTS")
        private String events;
        /**
         * PORT and PORT_NO are separate keys, both kept, so a port can be shown by label or by
         * number.
         */
        @Expose
        @SerializedName("PORT")
        private String port;
        @Expose
        @SerializedName("OPEN_DURATION")
        private String openDuration;
        /**
         * Open and close counts are separate strings. Nothing relates them to EVENTS or to each
         * other.
         */
        @Expose
        @SerializedName("NO_OF_OPEN")
        private String noOfOpen;
        @Expose
        @SerializedName("NO_OF_CLOSE")
        private String noOfClose;
        /**
         * The close and open durations are unparsed strings. Summing them needs a parse in
         * whatever format the server uses.
         */
        @Expose
        @SerializedName("CLOSE_DURATION")
        private String closeDuration;
        @Expose
        @SerializedName("PORT_NO")
        private String portNo;

        public String getCloseDuration() {
            return closeDuration;
        }

        public String getEvents() {
            return events;
        }

        public String getNoOfClose() {
            return noOfClose;
        }

        public String getNoOfOpen() {
            return noOfOpen;
        }

        public String getOpenDuration() {
            return openDuration;
        }

        public String getPort() {
            return port;
        }

        public String getPortNo() {
            return portNo;
        }

        public void setCloseDuration(String closeDuration) {
            this.closeDuration = closeDuration;
        }

        public void setEvents(String events) {
            this.events = events;
        }

        public void setNoOfClose(String noOfClose) {
            this.noOfClose = noOfClose;
        }

        public void setNoOfOpen(String noOfOpen) {
            this.noOfOpen = noOfOpen;
        }

        public void setOpenDuration(String openDuration) {
            this.openDuration = openDuration;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setPortNo(String portNo) {
            this.portNo = portNo;
        }
    }
}
