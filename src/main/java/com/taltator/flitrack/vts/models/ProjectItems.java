/*
 * Couples an int id with a name, both given at construction; the setters overwrite them, and
 * same-package code can also touch the package-private fields.
 */
package com.taltator.flitrack.vts.models;

public class ProjectItems {
    int Id;
    String Name;

    public ProjectItems(int id, String name){
        this.Id = id;
        this.Name = name;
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
