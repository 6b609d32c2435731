/*
 * Binds and unbinds the chart of FuelGraphActivity. The constructor finds R.id.chart in the source
 * view and assigns it to mChart, failing if it is missing. unbind clears the field and throws when
 * called a second time.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.view.View;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.taltator.globalgps.vts.R;

public class FuelGraphActivity_ViewBinding implements Unbinder {
  private FuelGraphActivity target;

  public FuelGraphActivity_ViewBinding(FuelGraphActivity target, View source) {
    this.target = target;

    target.mChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    FuelGraphActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
