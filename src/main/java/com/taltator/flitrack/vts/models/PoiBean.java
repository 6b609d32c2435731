/*
 * Holds one point of interest decoded by Gson from upper-case keys: an address-book id, an image
 * id, a name and coordinates held as boxed Doubles. getPosition turns the coordinates into a map
 * LatLng.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

public class PoiBean {

    @SerializedName("ADDRESSBOOKID")
    private String addressbookid;

    @SerializedName("LAT")
    private Double lat;

    @SerializedName("LON")
    private Double lon;

    @SerializedName("IMAGEID")
    private String imageid;

    @SerializedName("NAME")
    private String poiName;

    public String getAddressbookid() {
        return addressbookid;
    }

    public String getImageid() {
        return imageid;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getPoiName() {
        return poiName;
    }

    /**
     * Unboxes lat and lon into a new LatLng on each call; because they are Double objects, a point
     * whose JSON lacked LAT or LON makes this throw NullPointerException.
     */
    public LatLng getPosition() {
        return new LatLng(lat, lon);
    }

    public void setAddressbookid(String addressbookid) {
        this.addressbookid = addressbookid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
