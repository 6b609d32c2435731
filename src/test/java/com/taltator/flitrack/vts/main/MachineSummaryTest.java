/*
 * Opens Machine Summary from the drawer, selects the tab at index 1, waits for seven rows and
 * checks the durations in the first row.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class MachineSummaryTest extends ReportTest {

    @Test
    public void machineHoursOfYesterday() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawer(main, R.string.MACHINE_SUMMARY);
        MachineSummary summary = follow(main, MachineSummary.class, 3000);
        ((TabLayout) summary.findViewById(R.id.tab_layout)).getTabAt(1).select();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) summary.findViewById(R.id.view_pager)).getAdapter();
        // The page's list is read from the fragment at the same index as the selected tab.
        RecyclerView list = pages.getItem(1).getView().findViewById(R.id.rvMachine);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 7, 5000));
        // KA01AB1234: 3:05 running and 1:25 idle make 4:30 machine hours
        assertTrue(rows(list).get(0).containsAll(Arrays.asList("KA01AB1234", "03:05:00", "01:25:00", "04:30:00")));
    }
}
