/*
 * Opens the daily travel list from the drawer and waits for its seven vehicles, with KA01AB1234
 * first. Tapping that row opens DailyTravelDetail, titled with the vehicle. Its first point must
 * include today's 00:00:00 time and a Bengaluru address.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class DailyTravelFragmentTest extends ReportTest {

    @Test
    public void vehicleListThenTodaysTravelOfOne() {
        MainActivity main = loginAs("admin", "admin123");
        ListView list = open(main, R.string.DAILY_TRAVEL_DETAIL, DailyTravelFragment.class).findViewById(R.id.lvDashboardDetail);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 7, 5000));
        // Each vehicle row shows only its number, so the row's texts form a one-element list.
        assertEquals(Collections.singletonList("KA01AB1234"), rows(list).get(0));

        tap(list, 0);
        DailyTravelDetail detail = follow(main, DailyTravelDetail.class, 3000);
        ListView points = detail.findViewById(R.id.lvDashboardDetail);
        assertTrue(waitUntil(() -> points.getAdapter().getCount() > 0, 5000));
        assertEquals("KA01AB1234", detail.getSupportActionBar().getTitle());
        assertTrue(rows(points).get(0).containsAll(Arrays.asList(day(0) + " 00:00:00", "Peenya Industrial Area, Bengaluru")));
    }
}
