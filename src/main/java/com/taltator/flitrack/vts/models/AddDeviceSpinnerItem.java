package com.taltator.flitrack.vts.models;

/**
 * An id and name pair shown in the spinners of the add and edit device screens. Placeholder rows
 * such as "--Select--" and "Add New" carry the id 0.
 */
public class AddDeviceSpinnerItem {
    private int id;
    private String name;

    public AddDeviceSpinnerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
