/*
 * Checks the GPS device overview, an expandable list. After sign-in it waits for seven device
 * groups, then taps the second group and checks that its detail row lists the device's fields in
 * order.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.*;

import android.widget.ExpandableListView;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class GpsDeviceOverviewTest extends ReportTest {

    @Test
    public void aDeviceRowExpandsToItsDetails() {
        MainActivity main = loginAs("admin", "admin123");
        ExpandableListView list = open(main, R.string.GPS_DEVICE, GpsDeviceOverview.class).findViewById(R.id.expandable_list_view);
        // Seven groups means every device of the test data has loaded.
        assertTrue(waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 7, 5000));
        assertEquals(Collections.singletonList("KA02CD5678 - Truck 12"), rows(list).get(1));

        // Tapping group 1 expands it, so its child row is inserted after it and becomes row 2 of
        // rows(), where the details are read.
        tap(list, 1);
        assertTrue(list.isGroupExpanded(1));
        // vehicle, name, IMEI, SIM, model, company, location, ports, created and activation date
        assertEquals(Arrays.asList(":  KA02CD5678", ":  Truck 12", ":  356938035643817", ":  9845023456", ":  FT-200",
                ":  City Logistics", ":  Bengaluru North", ":  6", ":  03-02-2023", ":  05-02-2023"), rows(list).get(2));
    }
}
