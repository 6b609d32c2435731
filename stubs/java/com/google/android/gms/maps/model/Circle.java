// Stand-in for the Google Maps SDK's Circle (not served here): a circle kept on the GoogleMap stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Only fill colour, visibility and tag change after creation, and there is no remove(); the SDK's
 * Circle can set centre, radius, stroke and clickability, and be removed.
 */
public final class Circle {

    private final GoogleMap map;
    private final String id;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean clickable;
    private boolean visible = true;
    private Object tag;

    /** Made by GoogleMap.addCircle only. */
    public Circle(GoogleMap map, String id, CircleOptions options) {
        this.map = map;
        this.id = id;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.clickable = options.isClickable();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        map.onObjectChanged();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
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

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
