/*
 * Covers the alert report activity, reached from the drawer. One test applies a range from
 * yesterday to today and checks the 11 alerts and the newest row. It then narrows the list with a
 * search and opens one alert on the map, checking the map's title and marker position. The other
 * tests check that bad ranges are refused, that opening while offline leaves no dialog, and that a
 * user without the alert right sees the activity finish at once.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.main.AlertMap;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class AlertReportTest extends ReportTest {

    /**
     * Logs in as the admin, taps the ALERT drawer row, and waits up to 3000 ms for the activity
     * that row starts.
     */
    private static AlertReport open() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawer(main, R.string.ALERT);
        return follow(main, AlertReport.class, 3000);
    }

    @Test
    public void alertsOfThePickedDatesAndVehicleThenOneOnTheMap() {
        AlertReport report = open();
        // The decor view serves as the screen, because the date buttons live in this activity's
        // own window.
        apply(report, report.getWindow().getDecorView(), daysAgo(1, 0, 0), daysAgo(0, 0, 0));
        ListView list = report.findViewById(R.id.alertListview);
        // yesterday's 11 alerts of the vehicles that had data, newest first
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 11, 5000));
        assertEquals(Arrays.asList("MH14PT0007", "SOS button\t-\tSOS Pressed", day(1) + " 17:30:00", "Shivajinagar, Pune"),
                rows(list).get(0));

        // Searching "ka01" leaves 4 rows. Row 1 is an ignition-off alert, and its map is titled
        // with the vehicle number.
        type(report.findViewById(R.id.edSearch), "ka01");
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4, 3000));
        assertEquals("Ignition\t-\tIgnition Off", rows(list).get(1).get(1));
        tap(list, 1);
        AlertMap map = follow(report, AlertMap.class, 3000);
        assertEquals("KA01AB1234", map.getSupportActionBar().getTitle());
        assertEquals(new LatLng(13.000626, 77.601674), map(map).getMarkers().get(0).getPosition());
    }

    @Test
    public void refusedRanges() {
        AlertReport report = open();
        assertRangesRefused(report, report.getWindow().getDecorView());
    }

    @Test
    public void openedOfflineLeavesNoSpinner() {
        MainActivity main = loginAs("admin", "admin123");
        // Clearing the active network before the launch makes the report open offline. Afterwards,
        // shownDialog() must find nothing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(AlertReport.class);
        idleFor(300);
        assertNull(shownDialog());
    }

    @Test
    public void closedWithoutTheAlertRight() {
        loginAs("clerk", "clerk123");
        assertTrue(launch(AlertReport.class).isFinishing());
    }
}
