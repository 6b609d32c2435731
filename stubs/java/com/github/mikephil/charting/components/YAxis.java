// Stand-in for MPAndroidChart 3.0.x's YAxis (not served here): a y axis and its zero line switch.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
