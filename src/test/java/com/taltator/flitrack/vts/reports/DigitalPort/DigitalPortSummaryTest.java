/*
 * Checks the digital port summary over two whole days. The list must show three vehicle rows, the
 * first with door and cargo lock counts and durations. Clicking that row opens a detail pager with
 * two pages, and the first page must list three events. Finally, the refused ranges are checked on
 * the same summary screen.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class DigitalPortSummaryTest extends ReportTest {

    @Test
    public void portsOfThePickedDaysDetailOfAPortAndRefusedRanges() {
        MainActivity main = loginAs("admin", "admin123");
        View screen = open(main, R.string.DIGITAL_PORT_SUMMARY, DigitalPortSummary.class);
        apply(main, screen, daysAgo(2, 0, 0), daysAgo(1, 23, 59));
        RecyclerView list = screen.findViewById(R.id.rv_digital_port);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // KA01AB1234's door opens 3 times a day, its cargo lock once
        assertEquals(Arrays.asList("KA01AB1234", "Door", "Open (6)", "01:50:00", "Close (6)", "46:09:00",
                "Cargo Lock", "Open (2)", "01:30:00", "Close (2)", "46:29:00"), rows(list).get(0));

        // The first child of the first row's trip panel is the view clicked to open the detail.
        click(((ViewGroup) list.getChildAt(0).findViewById(R.id.panel_trip_view)).getChildAt(0));
        ViewPager pager = follow(main, DigitalPortDetailActivity.class, 3000).findViewById(R.id.view_pager);
        assertTrue(waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 5000));
        // Lets the first page fill its list before its rows are read.
        idleFor(300);
        RecyclerView events = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_digital_port_detail);
        assertEquals(3, rows(events).size());
        // The first event lasts 00:10:00, from 06:05:00 to 06:15:00 two days back.
        assertEquals(Arrays.asList("00:10:00", day(2) + " 06:05:00 Peenya Industrial Area, Bengaluru",
                day(2) + " 06:15:00 Peenya Industrial Area, Bengaluru"), rows(events).get(0));
        assertRangesRefused(main, screen);
    }
}
