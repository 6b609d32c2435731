/*
 * Opens the fuel graph list and checks that it holds only three vehicles. It then opens the graph
 * of the first and applies yesterday's whole day. The chart's first data set must hold 87 readings
 * with the expected first and last values. Finally, the graph activity must refuse the bad ranges.
 */
package com.taltator.flitrack.vts.reports.fuel;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FuelVehicleListFragmentTest extends ReportTest {

    @Test
    public void fuelVehiclesTheGraphOfOneAndRefusedRanges() {
        MainActivity main = loginAs("admin", "admin123");
        ListView list = open(main, R.string.FUEL_GRAPH, FuelVehicleListFragment.class).findViewById(R.id.lvDashboardDetail);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 0, 5000));
        // only the vehicles with a fuel port
        assertEquals(Arrays.asList(Collections.singletonList("KA01AB1234"), Collections.singletonList("KA02CD5678"),
                Collections.singletonList("MH12XY4321")), rows(list));
        tap(list, 0);
        FuelGraphActivity graph = follow(main, FuelGraphActivity.class, 3000);
        LineChart chart = graph.findViewById(R.id.chart);
        // Waits for the first load so that getData() is not null when the data set is read after
        // the apply.
        assertTrue(waitUntil(() -> chart.getData() != null, 5000));

        apply(graph, graph.getWindow().getDecorView(), daysAgo(1, 0, 0), daysAgo(1, 23, 59));
        // one point per reading of KA01AB1234's day: 87, from 55.0 L down to 46.2 L after a refill
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertTrue(waitUntil(() -> set.getEntryCount() == 87, 5000));
        // The first reading is 55.0 L, and the last, at index 86 of 87 entries, is 46.2 L. The
        // 0.01 delta allows for float rounding.
        assertEquals(55.0f, set.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(46.2f, set.getEntryForIndex(86).getY(), 0.01f);
        assertRangesRefused(graph, graph.getWindow().getDecorView());
    }
}
