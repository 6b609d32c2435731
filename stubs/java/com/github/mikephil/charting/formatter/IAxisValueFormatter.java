// Stand-in for MPAndroidChart 3.0.x's IAxisValueFormatter (not served here): text for an axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
