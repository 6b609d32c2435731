// Part of the Google Maps SDK stand-in (not served here): the plain view SupportMapFragment shows in
// place of the real map: a light area with the shapes, a dot and the title of each visible marker,
// and the open info window's view; a tap clicks the nearest marker or the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Draws the map's shapes, a red dot and title per marker and the open info window over a flat
 * background, and turns a finger lift into a marker or map click, where the SDK draws tiles and
 * marker icons.
 */
class MapCanvasView extends FrameLayout {

    private static final int TAP_RADIUS_PX = 40;

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        setClickable(true);
        paint.setTextSize(28f);
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            // Centred in the view, whereas the SDK places the info window above its marker.
            addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.width = w;
            map.height = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.FILL);
        for (Polygon polygon : map.getPolygons()) {
            if (polygon.isVisible()) {
                Path path = path(projection, polygon.getPoints(), true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(polygon.getStrokeWidth());
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            }
        }
        for (Circle circle : map.getCircles()) {
            if (circle.isVisible()) {
                Point center = projection.toScreenLocation(circle.getCenter());
                // metres to pixels along the meridian: 111320 m per degree
                float radius = (float) (circle.getRadius() / 111320.0 * 256.0
                        * Math.pow(2.0, map.getCameraPosition().zoom) / 360.0);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.getPolylines()) {
            if (polyline.isVisible()) {
                paint.setStrokeWidth(polyline.getWidth());
                paint.setColor(polyline.getColor());
                canvas.drawPath(path(projection, polyline.getPoints(), false), paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Point p = projection.toScreenLocation(marker.getPosition());
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 10f, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), p.x + 14f, p.y + 10f, paint);
                }
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, as a tap; unlike the SDK, dragging and pinching do not move
        // the camera and a long press gives no long click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            Marker nearest = null;
            double best = TAP_RADIUS_PX * TAP_RADIUS_PX;
            for (Marker marker : map.getMarkers()) {
                if (marker.isVisible() && marker.getPosition() != null) {
                    Point p = projection.toScreenLocation(marker.getPosition());
                    double dx = p.x - event.getX();
                    double dy = p.y - event.getY();
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        nearest = marker;
                    }
                }
            }
            if (nearest != null) {
                map.clickMarker(nearest);
            } else {
                map.clickMap(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
            }
        }
        return true;
    }
}
