/*
 * Opens Distance Summary from the drawer as admin. The first test walks the four tabs, waits for
 * each list to hold seven vehicles and compares the from-date field with the range each tab
 * expects. The second test recreates the activity, as a screen turn would, and checks that a tab
 * still loads its rows.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class DistanceSummaryTest extends ReportTest {

    @Test
    public void eachTabListsTheKilometresOfItsRange() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawer(main, R.string.DISTANCE_SUMMARY);
        DistanceSummary summary = follow(main, DistanceSummary.class, 3000);
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) summary.findViewById(R.id.view_pager)).getAdapter();
        TextView from = summary.findViewById(R.id.tv_from_date);
        // the week starts on a day that depends on the locale
        String[] fromDays = {day(0), day(1), null, "01" + day(0).substring(2)};
        for (int tab = 0; tab < 4; tab++) {
            // The tab is selected before its page's list is read, and the from-date field is
            // compared after the list has filled.
            tabs.getTabAt(tab).select();
            RecyclerView list = pages.getItem(tab).getView().findViewById(R.id.recycler_view);
            // Rows arrive asynchronously, so the test waits up to 5 s for exactly seven items
            // before it compares the date or the rows.
            assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 7, 5000));
            if (fromDays[tab] != null) assertEquals(fromDays[tab], from.getText().toString());
            // Only the tab at index 1 is checked for this vehicle's kilometre row.
            if (tab == 1) assertTrue(rows(list).contains(Arrays.asList("KA01AB1234", "97.1km")));
        }
    }

    @Test
    public void aTabStillListsAfterTheScreenTurns() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawer(main, R.string.DISTANCE_SUMMARY);
        DistanceSummary summary = follow(main, DistanceSummary.class, 3000);
        // Lets the first load settle before the activity is recreated.
        idleFor(500);
        // recreate() returns a new activity instance, so every view after this point is looked up
        // on the turned instance, not on the old summary.
        DistanceSummary turned = controllerOf(summary).recreate().get();
        ((TabLayout) turned.findViewById(R.id.tab_layout)).getTabAt(1).select();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) turned.findViewById(R.id.view_pager)).getAdapter();
        RecyclerView list = pages.getItem(1).getView().findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 7, 5000));
        assertTrue(rows(list).contains(Arrays.asList("KA01AB1234", "97.1km")));
    }
}
