// Stand-in for MPAndroidChart 3.0.x's LineChart (not served here): draws each data set as a polyline
// with its circles (and fill), the axis labels and the marker at the highlighted entry; a tap
// highlights the entry nearest in x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {

    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but drawData never reads it, so its labels never appear, unlike the
     * library, which draws a right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minOffset = 15f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    /** There is no zoom in this stand-in; this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    private float xMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    private float xMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float left = minOffset + 60f;
        float top = minOffset;
        float right = getWidth() - minOffset;
        float bottom = getHeight() - minOffset - 40f;
        float xMin = xMin();
        float xMax = xMax();
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        if (axisLeft.isAxisMaxCustom()) {
            yMax = axisLeft.getAxisMaximum();
        }
        float xRange = xMax - xMin == 0 ? 1f : xMax - xMin;
        float yRange = yMax - yMin == 0 ? 1f : yMax - yMin;

        for (ILineDataSet set : mData.getDataSets()) {
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - xMin) / xRange * (right - left);
                float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 0) {
                Path fill = new Path(line);
                fill.lineTo(left + (set.getEntryForIndex(set.getEntryCount() - 1).getX() - xMin) / xRange * (right - left), bottom);
                fill.lineTo(left + (set.getEntryForIndex(0).getX() - xMin) / xRange * (right - left), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor(0));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(left + (e.getX() - xMin) / xRange * (right - left),
                        bottom - (e.getY() - yMin) / yRange * (bottom - top), set.getCircleRadius(), paint);
            }
        }

        // axis labels: up to six along each axis
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled()) {
            float step = Math.max(1f, (float) Math.ceil(xRange / 5f));
            for (float x = xMin; x <= xMax; x += step) {
                canvas.drawText(mXAxis.getFormattedLabel(x), left + (x - xMin) / xRange * (right - left),
                        getHeight() - minOffset, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (axisLeft.isEnabled()) {
            for (int i = 0; i <= 5; i++) {
                float y = yMin + yRange * i / 5f;
                canvas.drawText(axisLeft.getFormattedLabel(y), left - 6f, bottom - (bottom - top) * i / 5f, mTextPaint);
            }
        }

        if (mMarker != null && mHighlight != null) {
            float px = left + (mHighlight.getX() - xMin) / xRange * (right - left);
            float py = bottom - (mHighlight.getY() - yMin) / yRange * (bottom - top);
            mMarker.draw(canvas, px, py);
        }
    }

    /**
     * Lifting a finger only highlights the nearest entry of the first data set; there is no
     * dragging or pinch zoom, which the library chart handles by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null && mData.getEntryCount() > 0) {
            float left = minOffset + 60f;
            float right = getWidth() - minOffset;
            float xMin = xMin();
            float xRange = xMax() - xMin == 0 ? 1f : xMax() - xMin;
            float x = right > left ? xMin + (event.getX() - left) / (right - left) * xRange : xMin;
            highlightValue(x, 0);
        }
        return true;
    }
}
