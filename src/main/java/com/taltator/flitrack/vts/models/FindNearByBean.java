/*
 * Wraps an arbitrary data object with a map position, an int type code and a heading angle. The
 * wrapper can then be handed to the Google Maps Android utility clusterer through ClusterItem. The
 * clusterer reads only the position, title and snippet. Type, angle and data are left for the
 * app's own rendering code.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class FindNearByBean<T> implements ClusterItem {

    /**
     * Values intended for type. The constructors and setType accept any int, with no check against
     * these two.
     */
    public static int TYPE_VEHICLE = 0;


    public static int TYPE_POI = 1;

    private T data;

    private LatLng position;

    private int type;

    private float angle;

    /**
     * The four-argument form also sets the heading angle.
     */
    public FindNearByBean(LatLng position, int type, T data, float angle) {
        this.position = position;
        this.type = type;
        this.data = data;
        this.angle = angle;
    }

    /**
     * Leaves angle at 0.0f, so items built here report no rotation.
     */
    public FindNearByBean(LatLng position, int type, T data) {
        this.position = position;
        this.type = type;
        this.data = data;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * Always empty, as is the snippet below, so the clusterer gets no marker text from this item.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }

    public int getType() {
        return type;
    }
}
