// Stand-in for pengrad's MapScaleView (not served here): keeps the map's zoom and latitude and draws a
// plain metric scale bar with its length as text.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {

    private static final double EQUATOR_METERS_PER_PIXEL_AT_ZOOM_0 = 156543.03392;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float zoom = -1f;
    private double latitude;
    private String text = "";
    private float barLength;

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3f);
        paint.setTextSize(12f * context.getResources().getDisplayMetrics().density);
    }

    /** Takes the map's zoom and the latitude at its centre, and redraws the scale for them. */
    public void update(float zoom, double latitude) {
        this.zoom = zoom;
        this.latitude = latitude;
        float density = getResources().getDisplayMetrics().density;
        // map pixels are density-independent (256 dp tiles)
        double metersPerPixel = EQUATOR_METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(Math.toRadians(latitude))
                / Math.pow(2, zoom) / density;
        double maxMeters = metersPerPixel * 100 * density;
        double meters = niceDistance(maxMeters);
        barLength = (float) (meters / metersPerPixel);
        text = meters >= 1000 ? trim(meters / 1000) + " km" : trim(meters) + " m";
        invalidate();
    }

    /** The largest 1, 2 or 5 times a power of ten not above the given distance. */
    private static double niceDistance(double maxMeters) {
        if (!(maxMeters > 0) || Double.isInfinite(maxMeters)) {
            return 0;
        }
        double power = Math.pow(10, Math.floor(Math.log10(maxMeters)));
        double first = maxMeters / power;
        double digit = first >= 5 ? 5 : first >= 2 ? 2 : 1;
        return digit * power;
    }

    private static String trim(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (zoom < 0) {
            return;
        }
        float y = getHeight() - 4f;
        canvas.drawLine(2f, y, 2f + barLength, y, paint);
        canvas.drawText(text, 2f, y - 8f, paint);
    }
}
