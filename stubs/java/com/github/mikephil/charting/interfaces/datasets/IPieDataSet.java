// Stand-in for MPAndroidChart 3.0.x's IPieDataSet (not served here): what a pie chart reads from a pie
// data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
