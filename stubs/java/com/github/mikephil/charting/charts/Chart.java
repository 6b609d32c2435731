// Stand-in for MPAndroidChart 3.0.x's Chart (not served here): a plain view that keeps its data,
// description, legend and marker and draws the data plainly; animations only redraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected Description mDescription = new Description();
    /**
     * The legend only keeps its enabled switch and is never drawn, whereas the library chart draws
     * a legend of its data sets.
     */
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(24f);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data (the chart then shows its no-data text). */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /**
     * None of the animate methods animate in this stub; each only redraws at once, while the
     * library chart runs the values in over the given duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * Highlights the entry of the data set whose x is nearest the given x, has the marker (if any)
     * refresh its content for it, and redraws; x NaN or no entry clears the highlight.
     */
    public void highlightValue(float x, int dataSetIndex) {
        mHighlight = null;
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        if (!Float.isNaN(x) && set != null && set.getEntryCount() > 0) {
            Entry nearest = set.getEntryForIndex(0);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
            mHighlight = new Highlight(nearest.getX(), nearest.getY(), dataSetIndex);
            if (mMarker != null) {
                mMarker.refreshContent(nearest, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawData(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - 8f, getHeight() - 8f, mTextPaint);
        }
    }

    /** Draws the data; the data is set and has entries. */
    protected abstract void drawData(Canvas canvas);
}
