// Stand-in for achartengine's AbstractChart (1.2.0, not served here): a chart that draws itself into
// a rectangle.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
