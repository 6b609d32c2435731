// Stand-in for achartengine's SimpleSeriesRenderer (1.2.0, not served here): one series' colour and
// value format.
package org.achartengine.renderer;

import android.graphics.Color;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;
    private NumberFormat chartValuesFormat;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setChartValuesFormat(NumberFormat format) {
        chartValuesFormat = format;
    }
}
