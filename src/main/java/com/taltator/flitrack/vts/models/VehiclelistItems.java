/*
 * Pairs an integer id with a display name; the constructor or the setters set both package-private
 * fields.
 */
package com.taltator.flitrack.vts.models;

public class VehiclelistItems {
    int Id;

    public VehiclelistItems(int id, String name) {
        Id = id;
        Name = name;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    String Name;
}
