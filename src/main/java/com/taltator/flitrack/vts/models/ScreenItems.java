/*
 * Simple id and name pair, set by the constructor and changeable through setters; both fields are
 * also package-visible.
 */
package com.taltator.flitrack.vts.models;

public class ScreenItems
{
int Id;
String Name;

    public ScreenItems(int id, String name) {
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
}
