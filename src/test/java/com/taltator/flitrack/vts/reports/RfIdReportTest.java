/*
 * Covers the RFID report and two info screens. The RFID report opens from the drawer and is
 * applied over yesterday from 00:00 to 12:00. It must show four reads and then refuse the bad
 * ranges. The vehicle service and driver info screens are launched directly as
 * RoutInfoReportsActivity, and its "ScreenName" extra, "vehicleInfo" or "driverInfo", decides
 * which fragment the test waits for. Both lists are checked for their first row, and the service
 * list also for its search filter.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltator.flitrack.vts.fragments.DriverInfoFragment;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class RfIdReportTest extends ReportTest {

    /**
     * Starts the activity directly rather than through the drawer, and the extra selects the
     * screen it hosts.
     */
    private static RoutInfoReportsActivity report(String screenName) {
        return launch(RoutInfoReportsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RoutInfoReportsActivity.class).putExtra("ScreenName", screenName));
    }

    @Test
    public void rfidReadsOfThePickedHoursAndRefusedRanges() {
        MainActivity main = loginAs("admin", "admin123");
        View screen = open(main, R.string.RF_ID_REPORT, RfIdReport.class);
        apply(main, screen, daysAgo(1, 0, 0), daysAgo(1, 12, 0));
        RecyclerView list = screen.findViewById(R.id.rv_report);
        // the four morning reads; the evening ones are out of range
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 4, 5000));
        assertEquals(Arrays.asList("RF-0001-7788", "Pistol(KA01AB1234)", "Company : City Logistics", "Branch : North Depot"),
                rows(list).get(0));
        assertRangesRefused(main, screen);
    }

    @Test
    public void vehicleServiceInfoWithItsFilterAndDriverInfo() {
        loginAs("admin", "admin123");
        View service = shown(report("vehicleInfo"), VehicleServiceInfo.class).getView();
        RecyclerView vehicles = service.findViewById(R.id.rv_view);
        assertTrue(waitUntil(() -> vehicles.getAdapter().getItemCount() == 7, 5000));
        // Of the seven vehicles, only MH12XY4321 contains "MH12", and its row shows three dates.
        type(service.findViewById(R.id.edSearch), "MH12");
        assertTrue(waitUntil(() -> vehicles.getAdapter().getItemCount() == 1, 3000));
        assertEquals(Arrays.asList("MH12XY4321", "28-02-2026", "31-03-2026", "15-07-2025"), rows(vehicles).get(0));

        // A second launch of the same activity, this time for driver info, must list five drivers.
        RecyclerView drivers = shown(report("driverInfo"), DriverInfoFragment.class).getView().findViewById(R.id.rv_list);
        assertTrue(waitUntil(() -> drivers.getAdapter().getItemCount() == 5, 5000));
        assertEquals(Arrays.asList("Ravi Kumar", "KA01AB1234", "9845098450"), rows(drivers).get(0));
    }
}
