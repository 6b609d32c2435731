// Stand-in for MPAndroidChart 3.0.x's ViewPortHandler (not served here): only named as a parameter of
// IValueFormatter; the chart stand-ins hand over their drawing area's size.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private final float chartWidth;
    private final float chartHeight;

    public ViewPortHandler(float chartWidth, float chartHeight) {
        this.chartWidth = chartWidth;
        this.chartHeight = chartHeight;
    }
}
