/*
 * Holds one path point exactly as Gson decodes it. The lat key and the lon key, which fills lng,
 * are doubles, and every other key stays a raw string. All of them are public fields read
 * directly, without getters.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

public class PlayPathItem {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lng;

    @SerializedName("spd")
    public String spd;

    @SerializedName("agl")
    public String agl;

    @SerializedName("sts")
    public String sts;

    @SerializedName("km")
    public String km;

    @SerializedName("spdUnit")
    public String spdUnit;

    @SerializedName("loc")
    public String loc;

    @SerializedName("millis")
    public String millis;

    @SerializedName("tm")
    public String tm;
}
