// Stand-in for the Google Maps SDK's Polygon (not served here): a polygon kept on the GoogleMap stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Only fill colour, visibility and tag change after creation, and there is no remove(); the SDK's
 * Polygon can set points, stroke and clickability, and be removed.
 */
public final class Polygon {

    private final GoogleMap map;
    private final String id;
    private List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean clickable;
    private boolean visible = true;
    private Object tag;

    /** Made by GoogleMap.addPolygon only. */
    public Polygon(GoogleMap map, String id, PolygonOptions options) {
        this.map = map;
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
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
