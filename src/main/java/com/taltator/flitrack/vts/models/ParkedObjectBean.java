/*
 * Holds one object's numeric id and its number string, filled by Gson from the JSON keys object_id
 * and object_number and read back through plain getters and setters.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkedObjectBean {

    @SerializedName("object_id")
    @Expose
    private int objectId;

    @SerializedName("object_number")
    @Expose
    private String objectNumber;


    public int getObjectId() {
        return objectId;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }
}
