/*
 * Tests the travel summary over two whole days. The list must show seven vehicle rows, and a tap
 * opens TravelDetail with one row per day and that day's distance. The same screen must then
 * refuse the bad ranges. A second test checks that a search does not show a row twice when it
 * matches on more than one field.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class TravelSummaryReportTest extends ReportTest {

    @Test
    public void summaryOfThePickedDaysDetailOfARowAndRefusedRanges() {
        MainActivity main = loginAs("admin", "admin123");
        View screen = open(main, R.string.TRAVEL_SUMMARY, TravelSummaryReport.class);
        apply(main, screen, daysAgo(2, 0, 0), daysAgo(1, 23, 59));
        ListView list = screen.findViewById(R.id.travelList);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 7, 5000));
        // KA01AB1234 drives its 97.1 km day twice and raises 4 alerts a day
        assertTrue(rows(list).get(0).containsAll(Arrays.asList("KA01AB1234", "194.2", "8")));

        tap(list, 0);
        TravelDetail detail = follow(main, TravelDetail.class, 3000);
        ListView days = detail.findViewById(R.id.lv_TravelDetailList);
        assertTrue(waitUntil(() -> days.getAdapter().getCount() == 2, 5000));
        assertEquals("KA01AB1234", detail.getSupportActionBar().getTitle());
        for (int i = 0; i < 2; i++) {
            // Row i is the day 2 - i days back, so the detail lists the older day first.
            assertEquals(day(2 - i), rows(days).get(i).get(0));
            assertTrue(rows(days).get(i).contains("97.1"));
        }
        assertRangesRefused(main, screen);
    }

    @Test
    public void searchShowsARowMatchingByNumberAndCompanyOnce() {
        MainActivity main = loginAs("admin", "admin123");
        View screen = open(main, R.string.TRAVEL_SUMMARY, TravelSummaryReport.class);
        apply(main, screen, daysAgo(2, 0, 0), daysAgo(1, 23, 59));
        ListView list = screen.findViewById(R.id.travelList);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 7, 5000));
        // "c" is in every company name and in the number KA02CD5678
        type(screen.findViewById(R.id.edSearch), "c");
        // Seven rows match "c", the same count as before the search. So KA02CD5678, which matches
        // in both number and company, is shown once.
        assertEquals(7, list.getAdapter().getCount());
    }
}
