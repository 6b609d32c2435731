/*
 * Holds one upload-interval option: an id, a name and an integer time, all set together through
 * the constructor. The fields are package-private and each has a getter and setter.
 */
package com.taltator.flitrack.vts.models;

public class UploadingInterval {

    int Id;
    String Name;
    int time;

    /**
     * The parameter Names is stored in the field Name.
     */
    public UploadingInterval(int Id,String Names,int time) {
        this.Id = Id;
        this.Name = Names;
        this.time = time;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * No unit is attached to this value. Callers decide how to read it.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
