// Stand-in for MPAndroidChart 3.0.x's AxisBase (not served here): keeps an axis's label formatter,
// granularity and maximum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private float granularity = 1.0f;
    private boolean granularityEnabled;
    private boolean customAxisMax;
    private float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** This stand-in keeps no limit lines; nothing to remove. */
    public void removeAllLimitLines() {
    }

    /** The label for a value: the formatter's text, or the value with one decimal. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
