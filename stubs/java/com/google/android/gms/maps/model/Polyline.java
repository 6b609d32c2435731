// Stand-in for the Google Maps SDK's Polyline (not served here): a line kept on the GoogleMap stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean clickable;
    private boolean visible = true;
    private Object tag;

    /** Made by GoogleMap.addPolyline only. */
    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.onObjectChanged();
    }

    /**
     * There is no setTag, so this always gives null; the SDK's Polyline also has setTag and
     * setters for points, colour and width.
     */
    public Object getTag() {
        return tag;
    }

    public void remove() {
        map.onObjectRemoved(this);
    }
}
