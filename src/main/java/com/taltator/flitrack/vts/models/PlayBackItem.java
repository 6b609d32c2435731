/*
 * Pairs a map coordinate with a heading angle, both given to the constructor and changeable later
 * through setters; neither value is checked, so a null coordinate is kept as given.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

public class PlayBackItem {
    private  LatLng coordinate;
    private float angle;


    public PlayBackItem( LatLng coordinate,float angle) {
        this.coordinate = coordinate;
        this.angle=angle;
    }


    public float getAngle() {
        return angle;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCoordinate(LatLng coordinate) {
        this.coordinate = coordinate;
    }
}
