/*
 * Drives the railway employee report end to end. It logs in as the admin, opens the report from
 * the drawer, sets a from and a to date, and applies them. It then checks the first five row
 * titles and the shift start of the first row, and keeps that row's stop count. Tapping the row
 * must open the detail screen, whose last row title equals that count and whose first row starts
 * at the same shift start.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.masterreport.MasterReportTest;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class MasterRailwayEmployeeSummaryTest extends MasterReportTest {

    @Test
    public void summaryRowOpensItsStops() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawerItem(main, "Railway Employee Report");
        FixTableLayout table = main.findViewById(R.id.fixTableLayout);
        pickDate(main, main.findViewById(R.id.btnFromDate), 2, 0);
        pickDate(main, main.findViewById(R.id.btnToDate), 1, 23);
        click(main.findViewById(R.id.btnApply));
        // two days of the three shifts, by employee
        assertTrue(waitUntil(() -> rowTitles(table).size() >= 5, 10000));
        assertEquals(Arrays.asList("Gopal Krishna", "Gopal Krishna", "Harish B", "Harish B", "Sachin More"),
                rowTitles(table).subList(0, 5));
        // The expected shift start is the app's zoned calendar moved two days back and formatted
        // in that calendar's own zone. This way the string matches what the screen prints,
        // whatever the default zone of the test machine.
        Calendar day = AppUtils.getZonedCalendar(main);
        day.add(Calendar.DAY_OF_MONTH, -2);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        format.setTimeZone(day.getTimeZone());
        String shiftStart = format.format(day.getTime()) + " 06:20:00";
        assertEquals(shiftStart, rowCells(table, 0).get(3));
        // This value is read on the summary before the tap, because the detail's final row title
        // must equal it.
        String stopCount = rowCells(table, 0).get(9);

        tapRow(table, 0);
        MasterRailwayEmployeeDetail detail = follow(main, MasterRailwayEmployeeDetail.class, 5000);
        assertEquals("Railway Employee Detail", detail.getSupportActionBar().getTitle());
        FixTableLayout stops = detail.findViewById(R.id.fixTableLayout);
        assertTrue(waitForRows(stops, 10000));
        assertEquals(stopCount, rowTitles(stops).get(rowTitles(stops).size() - 1));
        assertEquals(shiftStart, rowCells(stops, 0).get(1));
    }
}
