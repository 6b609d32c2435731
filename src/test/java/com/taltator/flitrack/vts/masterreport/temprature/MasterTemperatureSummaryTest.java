/*
 * Covers the temperature report in two tests. The first walks three screens: the two-row summary
 * for MH12XY4321, a sort by tapping a column title, the day list of the freezer row, and the
 * readings of the day two days back. Each of the last two screens must show only temperatures
 * below -10. The second logs in as a user who lands on the summary at startup and checks that
 * exactly one summary request appears in server.requests(). It then checks that a range over seven
 * days and a to date before the from date are each refused with a toast, and that neither refusal
 * sends another request.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.masterreport.MasterReportTest;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MasterTemperatureSummaryTest extends MasterReportTest {

    /** The temperature column of each shown row (a freezer port reads far below zero). */
    private static boolean allBelow(FixTableLayout table, int column, double limit) {
        List<String> titles = rowTitles(table);
        for (int i = 0; i < titles.size(); i++) {
            String cell = rowCells(table, i).get(column);
            // The cell's last character is dropped before parsing, so a cell such as "-18.5C"
            // parses as -18.5. Any cell at or above the limit ends the check with false.
            if (Double.parseDouble(cell.substring(0, cell.length() - 1)) >= limit) return false;
        }
        // An empty table gives false, so the check cannot pass when no rows were loaded.
        return !titles.isEmpty();
    }

    @Test
    public void summaryRowOpensDetailAndDetailRowOpensReadings() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawerItem(main, "Temperature Report");
        FixTableLayout table = main.findViewById(R.id.fixTableLayout);
        pickDate(main, main.findViewById(R.id.btnFromDate), 2, 0);
        click(main.findViewById(R.id.btnApply));
        assertTrue(waitUntil(() -> rowTitles(table).size() == 2, 10000));
        assertEquals(Arrays.asList("MH12XY4321", "MH12XY4321"), rowTitles(table));
        assertEquals("Freezer", rowCells(table, 1).get(7));
        // a title tap sorts by that column (the freezer's average is the lowest); a second tap reverses
        ViewGroup titles = (ViewGroup) ((ViewGroup) table.findViewById(R.id.titleView)).getChildAt(0);
        click(titles.getChildAt(1));
        // The first tap sorts ascending, which puts the freezer's lower average in row 0. The
        // second tap reverses the order and moves it to row 1.
        assertTrue(waitUntil(() -> rowCells(table, 0).contains("Freezer"), 2000));
        click(titles.getChildAt(1));
        assertTrue(waitUntil(() -> rowCells(table, 1).contains("Freezer"), 2000));

        // Row 1 holds the Freezer port after the reversed sort, so the detail opened is the
        // freezer's.
        tapRow(table, 1);
        MasterTemperatureDetailActivity detail = follow(main, MasterTemperatureDetailActivity.class, 5000);
        assertEquals("MH12XY4321", detail.getSupportActionBar().getTitle());
        FixTableLayout days = detail.findViewById(R.id.fixTableLayout);
        assertTrue(waitForRows(days, 10000));
        // The expected day is two days back in the detail's zone, formatted like the day rows'
        // titles so that indexOf can find it. The assertion message lists all titles when the day
        // is missing.
        Calendar picked = AppUtils.getZonedCalendar(detail);
        picked.add(Calendar.DAY_OF_MONTH, -2);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        dayFormat.setTimeZone(picked.getTimeZone());
        String day = dayFormat.format(picked.getTime());
        int row = rowTitles(days).indexOf(day);
        assertTrue(day + " in " + rowTitles(days), row >= 0);
        // Column 2 of each day row is checked here, and column 1 of each reading row below.
        assertTrue(allBelow(days, 2, -10));

        tapRow(days, row);
        MasterTemperatureDetailSummaryActivity readings = follow(detail, MasterTemperatureDetailSummaryActivity.class, 5000);
        assertEquals(day, readings.getSupportActionBar().getTitle());
        FixTableLayout readingsTable = readings.findViewById(R.id.fixTableLayout);
        assertTrue(waitForRows(readingsTable, 10000));
        assertTrue(allBelow(readingsTable, 1, -10));
    }

    @Test
    public void startupScreenOpensTheSummaryWhichRefusesABadRange() {
        // The count is taken before login, so only the request made by the startup screen can add
        // one.
        int asked = Collections.frequency(server.requests(), "getMobileTemperatureSummary");
        MainActivity main = loginAs("coldstore", "cold123");
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MasterTemperatureSummary, 5000));
        assertTrue(waitUntil(() -> Collections.frequency(server.requests(), "getMobileTemperatureSummary") == asked + 1, 10000));
        assertTrue(texts(main.findViewById(R.id.fixTableLayout)).containsAll(Arrays.asList("Object", "Avg Temperature", "Port")));

        pickDate(main, main.findViewById(R.id.btnFromDate), 9, 0);
        click(main.findViewById(R.id.btnApply));
        assertEquals("The date range cannot be more than 7 days", ShadowToast.getTextOfLatestToast());
        pickDate(main, main.findViewById(R.id.btnToDate), 10, 0);
        click(main.findViewById(R.id.btnApply));
        assertEquals("To date must be later than from date", ShadowToast.getTextOfLatestToast());
        // Waits so that a request sent late by either refused Apply would still be counted. The
        // total must stay at the single startup request.
        idleFor(300);
        assertEquals(asked + 1, Collections.frequency(server.requests(), "getMobileTemperatureSummary"));
    }
}
