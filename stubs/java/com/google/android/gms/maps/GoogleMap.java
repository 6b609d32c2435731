// Stand-in for the Google Maps SDK's GoogleMap (not served here): keeps what the app puts on the map
// (markers, lines, circles, polygons), the camera, the settings and every listener, and calls the
// listeners when the map view, the code or a test clicks a marker or the map.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the shapes, camera and listeners in plain fields, moves the camera at once and reports the
 * move later on the main thread, and routes taps from its view or from tests through clickMarker
 * and clickMap. Unlike the SDK, it draws no tiles, and several settings are only stored.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /**
     * The SDK throws when a map method runs off the main thread; this stub checks no thread and
     * only posts its camera callbacks to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextId;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private float maxZoomPreference = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCircleClickListener onCircleClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private CancelableCallback pendingCallback;
    private boolean settlePosted;
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            settlePosted = false;
            // Called once per batch of camera changes, whereas the SDK calls it repeatedly while
            // an animation runs.
            if (onCameraMoveListener != null) {
                onCameraMoveListener.onCameraMove();
            }
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onFinish();
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        }
    };

    Marker infoWindowMarker;
    View infoWindowView;
    MapCanvasView view;
    /**
     * Before layout, projection and bounds fitting use this fixed size, whereas the SDK throws if
     * newLatLngBounds with padding is applied before the map has a size.
     */
    int width = 1080;
    int height = 1920;

    /**
     * The SDK has no public constructor and hands its map out only through getMapAsync; here a
     * test can build one directly.
     */
    public GoogleMap() {
    }

    // ---- what is on the map

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextId++, options);
        markers.add(marker);
        onObjectChanged();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, "pl" + nextId++, options);
        polylines.add(polyline);
        onObjectChanged();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, "ci" + nextId++, options);
        circles.add(circle);
        onObjectChanged();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, "pg" + nextId++, options);
        polygons.add(polygon);
        onObjectChanged();
        return polygon;
    }

    public void clear() {
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        markers.clear();
        polylines.clear();
        circles.clear();
        polygons.clear();
        onObjectChanged();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * durationMs is ignored; the SDK animates over that time.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * The camera moves at once; like the SDK, the camera-move, finish and idle callbacks come later
     * on the main thread, and a move made before then cancels the pending callback.
     */
    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        CancelableCallback previous = pendingCallback;
        pendingCallback = null;
        if (previous != null) {
            previous.onCancel();
        }
        CameraPosition next = update.apply(cameraPosition, width, height);
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoomPreference, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        pendingCallback = callback;
        onObjectChanged();
        if (!settlePosted) {
            settlePosted = true;
            handler.post(settle);
        }
    }

    public float getMaxZoomLevel() {
        // Fixed here, while the SDK's maximum depends on the map type and where the camera is.
        return MAX_ZOOM;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = maxZoomPreference;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, width, height);
    }

    /**
     * Stored but never read, so unlike the SDK it neither shifts the camera's centre nor narrows
     * bounds fitting.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    // ---- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        onObjectChanged();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored; the SDK also shows the location dot and throws a SecurityException without
        // location permission.
        myLocationEnabled = enabled;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        // Stored but never called, as this stub has no long press; the SDK calls it when the map
        // is long-pressed.
        onMapLongClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- test hooks (not SDK API): what a tap on the map does

    /**
     * A tap on the marker: its click listener runs; unless that returns true, the camera moves to the
     * marker and its info window opens (when it has a title or an info window adapter is set).
     */
    public void clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        if (marker.getTitle() != null || infoWindowAdapter != null) {
            marker.showInfoWindow();
        }
    }

    /**
     * A tap at the point: an open info window closes; a clickable polyline (within its width or
     * 20 px), circle or polygon under the point gets the click, otherwise the map click listener.
     */
    public void clickMap(LatLng point) {
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        Projection projection = getProjection();
        Point tap = projection.toScreenLocation(point);
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && polyline.isVisible()
                    && nearLine(projection, polyline.getPoints(), tap, Math.max(20f, polyline.getWidth()))) {
                if (onPolylineClickListener != null) {
                    onPolylineClickListener.onPolylineClick(polyline);
                }
                return;
            }
        }
        for (int i = circles.size() - 1; i >= 0; i--) {
            Circle circle = circles.get(i);
            if (circle.isClickable() && circle.isVisible()
                    && distanceMeters(circle.getCenter(), point) <= circle.getRadius()) {
                if (onCircleClickListener != null) {
                    onCircleClickListener.onCircleClick(circle);
                }
                return;
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (polygon.isClickable() && polygon.isVisible() && inside(polygon.getPoints(), point)) {
                if (onPolygonClickListener != null) {
                    onPolygonClickListener.onPolygonClick(polygon);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    /** The view the info window adapter gave for the open info window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ---- stand-in plumbing for the model classes (not SDK API)

    public void onObjectChanged() {
        if (view != null) {
            view.invalidate();
        }
    }

    public void onObjectRemoved(Object object) {
        markers.remove(object);
        polylines.remove(object);
        circles.remove(object);
        polygons.remove(object);
        onObjectChanged();
    }

    public void onInfoWindowShown(Marker marker) {
        Marker previous = infoWindowMarker;
        infoWindowMarker = marker;
        if (previous != null && previous != marker) {
            previous.hideInfoWindow();
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // The adapter's view is added live to the map view, while the SDK draws it as an image;
        // when both adapter methods give null, the SDK shows its default window but this stub
        // shows none.
        infoWindowView = window;
        if (view != null) {
            view.showInfoWindow(window);
        }
        onObjectChanged();
    }

    public void onInfoWindowHidden(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
            if (view != null) {
                view.showInfoWindow(null);
            }
            onObjectChanged();
        }
    }

    // ---- geometry for clickMap

    private static boolean nearLine(Projection projection, List<LatLng> points, Point tap, float tolerance) {
        for (int i = 0; i + 1 < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i));
            Point b = projection.toScreenLocation(points.get(i + 1));
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : ((tap.x - a.x) * dx + (tap.y - a.y) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            double px = a.x + t * dx - tap.x;
            double py = a.y + t * dy - tap.y;
            if (px * px + py * py <= tolerance * tolerance) {
                return true;
            }
        }
        return false;
    }

    private static boolean inside(List<LatLng> points, LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    static double distanceMeters(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371009.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    // ---- listener types

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
