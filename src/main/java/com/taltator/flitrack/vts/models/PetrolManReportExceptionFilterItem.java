package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A filter choice of the petrol-man report: the value sent with the report request and the name
 * shown.
 */
public class PetrolManReportExceptionFilterItem {

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("name")
    @Expose
    private String name;

    public PetrolManReportExceptionFilterItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
