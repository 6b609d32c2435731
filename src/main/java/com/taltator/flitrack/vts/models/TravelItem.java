/*
 * Value holder for one day of a vehicle's travel figures, set once by the constructor and read
 * through getters, with no setters. Every field, the date included, is a String kept as received,
 * so ordering or summing rows needs parsing by the caller.
 */
package com.taltator.flitrack.vts.models;

/**
 * One day of a vehicle's travel detail: running, idle, stop and inactive times, average and
 * maximum speed, distance and alert count, all as the server formats them.
 */
public class TravelItem {
    private String COMPANY;
    private String date;
    private String running;
    private String idle;
    private String stop;
    private String inactive;
    private String avg;
    private String max;
    private String distance;
    private String alert;
    private String vehicle_type;

    /**
     * Eleven String parameters in field order; a swapped pair compiles and silently mislabels a
     * column.
     */
    public TravelItem(String COMPANY, String date, String running, String idle, String stop, String inactive,
                      String avg, String max, String distance, String alert, String vehicle_type) {
        this.COMPANY = COMPANY;
        this.date = date;
        this.running = running;
        this.idle = idle;
        this.stop = stop;
        this.inactive = inactive;
        this.avg = avg;
        this.max = max;
        this.distance = distance;
        this.alert = alert;
        this.vehicle_type = vehicle_type;
    }

    /**
     * Getter names keep the field spellings as written, so COMPANY and vehicle_type appear as
     * getCOMPANY and getVehicle_type.
     */
    public String getCOMPANY() {
        return COMPANY;
    }

    public String getDate() {
        return date;
    }

    public String getRunning() {
        return running;
    }

    public String getIdle() {
        return idle;
    }

    public String getStop() {
        return stop;
    }

    public String getInactive() {
        return inactive;
    }

    public String getAvg() {
        return avg;
    }

    public String getMax() {
        return max;
    }

    public String getDistance() {
        return distance;
    }

    public String getAlert() {
        return alert;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }
}
