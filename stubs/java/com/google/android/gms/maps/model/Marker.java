// Stand-in for the Google Maps SDK's Marker (not served here): a marker kept on the GoogleMap
// stand-in, with its position, texts, icon, tag and looks.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Lacks setters for title, snippet, anchor and z-index, and getters for snippet, rotation and
 * z-index, which the SDK's Marker has.
 */
public final class Marker {

    private final GoogleMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean flat;
    private float zIndex;
    private boolean visible;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker only. */
    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.rotation = options.getRotation();
        this.flat = options.isFlat();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.onObjectChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.onObjectChanged();
    }

    /**
     * Ignores u and v and just asks the map to redraw; the SDK's Marker moves its info window to
     * that anchor.
     */
    public void setInfoWindowAnchor(float u, float v) {
        map.onObjectChanged();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.onObjectChanged();
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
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

    public void remove() {
        hideInfoWindow();
        map.onObjectRemoved(this);
    }

    /** Asks the map's info window adapter (if any) for the window's view. */
    public void showInfoWindow() {
        if (!map.getMarkers().contains(this)) {
            return;
        }
        infoWindowShown = true;
        map.onInfoWindowShown(this);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.onInfoWindowHidden(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + position + ", title=" + title + "}";
    }
}
