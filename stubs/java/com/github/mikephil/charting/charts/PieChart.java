// Stand-in for MPAndroidChart 3.0.x's PieChart (not served here): draws the slices as arcs, the hole
// and centre text, and the values/labels when switched on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    /**
     * Kept but never drawn in this stub; the library draws a translucent ring of this radius
     * around the hole.
     */
    private float transparentCircleRadiusPercent = 55f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    /**
     * Kept but never read, as this stub has no touch handling, while the library lets the user
     * spin the pie by dragging when this is on.
     */
    private boolean rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float radius = Math.min(getWidth(), getHeight()) / 2f - 8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : set.getEntryForIndex(i).getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // slice values and labels, half way out along each slice
        angle = 270f;
        IValueFormatter formatter = set.getValueFormatter();
        ViewPortHandler viewPort = new ViewPortHandler(getWidth(), getHeight());
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : entry.getY() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float r = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.6f;
            float tx = cx + (float) (r * Math.cos(middle));
            float ty = cy + (float) (r * Math.sin(middle));
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && total != 0 ? entry.getY() / total * 100f : entry.getY();
                String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, viewPort)
                        : String.format(java.util.Locale.US, "%.1f", value);
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(set.getValueTextSize());
                canvas.drawText(text, tx, ty, mTextPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                mTextPaint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), tx, ty + mTextPaint.getTextSize(), mTextPaint);
            }
            angle += sweep;
        }
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setColor(centerTextColor);
            mTextPaint.setTextSize(24f);
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * 28f, mTextPaint);
            }
        }
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(24f);
    }
}
