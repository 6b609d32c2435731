// Stand-in for the Google Maps SDK's CameraUpdate (not served here): a camera move that
// GoogleMap.moveCamera/animateCamera applies to the current camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final int NEW_LAT_LNG = 0;
    static final int NEW_LAT_LNG_ZOOM = 1;
    static final int NEW_LAT_LNG_BOUNDS = 2;
    static final int NEW_CAMERA_POSITION = 3;
    static final int ZOOM_TO = 4;

    final int kind;
    final LatLng latLng;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;
    final CameraPosition cameraPosition;

    CameraUpdate(int kind, LatLng latLng, float zoom, LatLngBounds bounds, int padding, CameraPosition cameraPosition) {
        this.kind = kind;
        this.latLng = latLng;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.cameraPosition = cameraPosition;
    }

    /** The camera position this update leads to from {@code current} on a map of the given size. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (kind) {
            case NEW_LAT_LNG:
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            case NEW_LAT_LNG_ZOOM:
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            case NEW_CAMERA_POSITION:
                return cameraPosition;
            case ZOOM_TO:
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            default:
                return new CameraPosition(bounds.getCenter(), fitZoom(width, height), 0.0f, 0.0f);
        }
    }

    /** The largest zoom at which the bounds fit the map less the padding (see Projection's scale). */
    private float fitZoom(int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double usableWidth = Math.max(1, width - 2 * padding);
        double usableHeight = Math.max(1, height - 2 * padding);
        double scale = Math.min(lngSpan > 0 ? usableWidth / lngSpan : Double.MAX_VALUE,
                latSpan > 0 ? usableHeight / latSpan : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            return GoogleMap.MAX_ZOOM;
        }
        // pixels per degree = 256 * 2^zoom / 360
        return (float) (Math.log(scale * 360.0 / 256.0) / Math.log(2.0));
    }
}
