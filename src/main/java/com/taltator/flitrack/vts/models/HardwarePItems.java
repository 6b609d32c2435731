/*
 * Pairs an int Id with a Name string; both are set by the constructor, changed through setters,
 * and readable directly within this package.
 */
package com.taltator.flitrack.vts.models;

public class HardwarePItems {


    int Id;
    String Name;


    public HardwarePItems(int Id, String Name) {


        this.Id = Id;
        this.Name = Name;


    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
