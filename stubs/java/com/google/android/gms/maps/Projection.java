// Stand-in for the Google Maps SDK's Projection (not served here): turns lat/lng into screen pixels and
// back with a plain linear mapping (256 * 2^zoom pixels per 360 degrees, both axes, north up).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.pixelsPerDegree = 256.0 * Math.pow(2.0, camera.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dLng = location.longitude - camera.target.longitude;
        if (dLng > 180.0) {
            dLng -= 360.0;
        } else if (dLng < -180.0) {
            dLng += 360.0;
        }
        int x = (int) Math.round(width / 2.0 + dLng * pixelsPerDegree);
        // Latitude scales by the same pixelsPerDegree everywhere, and tilt and bearing are
        // ignored; the SDK's Projection uses Web Mercator, where a degree of latitude grows taller
        // toward the poles.
        int y = (int) Math.round(height / 2.0 - (location.latitude - camera.target.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = camera.target.longitude + (point.x - width / 2.0) / pixelsPerDegree;
        double lat = camera.target.latitude - (point.y - height / 2.0) / pixelsPerDegree;
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds;
        if (width / pixelsPerDegree >= 360.0) {
            // the whole world is across the view
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farRight.latitude, 179.999999));
        } else {
            bounds = new LatLngBounds(nearLeft, farRight);
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
