/*
 * Chart marker for MPAndroidChart that shows an inflated layout near a highlighted value, together
 * with a pointer bitmap. The constructor inflates and measures the layout once to learn its
 * height, and refreshContent re-measures this view for each newly highlighted entry. draw(canvas,
 * posX, posY) shifts the offset toward the chart bounds, draws the pointer above the point or
 * flipped below it, then draws the view translated to that spot. setChart supplies the bounds and
 * is held weakly, so the marker does not keep the chart reachable.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class ChartMarkerView extends RelativeLayout implements com.github.mikephil.charting.components.IMarker {

    /**
     * Pointer image drawn at the highlighted point; draw reads its width and height.
     */
    private Bitmap markerImage = null;
    /**
     * Wrap-content height of the inflated layout, used by draw to decide whether the pointer and
     * box fit above the point.
     */
    private int contentHeight;

    /**
     * Working offset that each draw call overwrites and then adjusts.
     */
    private com.github.mikephil.charting.utils.MPPointF offset = new com.github.mikephil.charting.utils.MPPointF();
    private WeakReference<com.github.mikephil.charting.charts.Chart> chart;

    private View contentView;

    public ChartMarkerView(Context context, int layoutResource, Bitmap markerImage) {
        super(context);
        this.markerImage = markerImage;
        contentView = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Unspecified specs let the content take its natural size, so contentHeight is its
        // wrap-content height.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = contentView.getMeasuredHeight();
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());

    }

    public void draw(Canvas canvas, float posX, float posY) {
        com.github.mikephil.charting.utils.MPPointF offset = getOffset();

        this.offset.x = offset.x;
        this.offset.y = offset.y;


        com.github.mikephil.charting.charts.Chart chart = this.chart == null ? null : this.chart.get();

        float width = getWidth();
        float height = getHeight();

        // Keep the marker inside the chart bounds
        if (posX + this.offset.x < 0) {
            // Pulls the box back so it starts at x = 0; for example, posX 10 with offset.x -40
            // gives offset.x -10. Right-edge overflow is checked only when a chart is set.
            this.offset.x = -posX;
        } else if (chart != null && posX + width + this.offset.x > chart.getWidth()) {
            // Shifts the box left so its right edge meets the chart edge; for example, chart width
            // 500, posX 480 and width 100 give offset.x -80.
            this.offset.x = chart.getWidth() - posX - width;
        }

        if (posY + this.offset.y < 0) {
            // Applies the same clamping vertically, against the top edge and the chart height.
            this.offset.y = -posY;
        } else if (chart != null && posY + height + this.offset.y > chart.getHeight()) {
            this.offset.y = chart.getHeight() - posY - height;
        }

        // Saves the canvas state so restoreToCount undoes the translation applied below.
        int saveId = canvas.save();

        float x_drawing_translation, y_drawing_translation;

        // Draw the pointer above the point when there is room, otherwise flipped below it
        if(posY > contentHeight + markerImage.getHeight()) {
            // The pointer is centered on posX with its bottom at posY; for example, a 20×30
            // pointer at (100, 200) is drawn from (90, 170).
            canvas.drawBitmap(markerImage, (posX - markerImage.getWidth() / 2), (posY - markerImage.getHeight()), null);
            x_drawing_translation = posX + this.offset.x;
            // Raises the content by the pointer height, so the content sits above the pointer.
            y_drawing_translation = posY + this.offset.y - markerImage.getHeight();
        } else {
            Bitmap bitmap = markerImage;
            Matrix mat = new Matrix();
            // A 180 degree rotation turns the pointer upside down when there is not enough room
            // above the point.
            mat.postRotate(180);
            Bitmap img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            canvas.drawBitmap(img, (posX - img.getWidth() / 2), posY, null);
            x_drawing_translation = posX + this.offset.x;
            // Places the content below the flipped pointer: one pointer height beneath posY,
            // adjusted by the content view's own y position.
            y_drawing_translation = posY - contentView.getY() + img.getHeight();
        }

        canvas.translate(x_drawing_translation, y_drawing_translation);
        // Calls the inherited View.draw for this view at the translated origin, not this
        // three-argument overload.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }


    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        throw new NullPointerException();
    }

    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {

        // Re-measures and lays out this view so the getWidth and getHeight read in draw match the
        // current content.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

    }

    public void setChart(com.github.mikephil.charting.charts.Chart chart) {
        this.chart = new WeakReference<>(chart);
    }
}
