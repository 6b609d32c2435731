// Stand-in for achartengine's PieChart (1.2.0, not served here): draws the series as pie slices in the
// renderers' colours, with the category names as labels when shown.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends AbstractChart {

    private final CategorySeries dataset;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Unlike achartengine's PieChart, this stub never draws a legend or a chart title, even when
     * the legend is shown.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        double total = 0;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            total += dataset.getValue(i);
        }
        float radius = Math.min(width, height) * 0.35f;
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < dataset.getItemCount(); i++) {
            float sweep = total == 0 ? 0f : (float) (dataset.getValue(i) / total * 360.0);
            paint.setColor(renderer.getSeriesRendererAt(i).getColor());
            canvas.drawArc(oval, angle, sweep, true, paint);
            String label = dataset.getCategory(i);
            if (renderer.isShowLabels() && label != null && label.length() > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                paint.setColor(renderer.getLabelsColor());
                paint.setTextSize(renderer.getLabelsTextSize());
                canvas.drawText(label, cx + (float) (radius * 1.15 * Math.cos(middle)),
                        cy + (float) (radius * 1.15 * Math.sin(middle)), paint);
            }
            angle += sweep;
        }
    }
}
