// Stand-in for MPAndroidChart 3.0.x's Legend (not served here): whether the chart shows its legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
