/*
 * Exercises the live tracking map. It covers the vehicle markers and their positions, and the
 * circle and polygon geofences tagged with their names. It also covers the tooltip panel after a
 * vehicle is selected, the company filter panel with its refresh timer, and the share-location
 * form. Every test starts from openLiveTracking, which waits until all seven vehicles are on the
 * map. Vehicles are read through the cluster renderer, so clustered markers still count.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class LiveTrackingTest extends MapScreenTest {

    @Test
    public void vehiclesGeofencesAndTooltip() {
        LiveTracking tracking = openLiveTracking();
        assertEquals(setOf("KA01AB1234", "KA02CD5678", "KA03EF9012", "KA04GH3456", "KA05JK7890", "MH12XY4321", "MH14PT0007"), numbers(tracking));
        assertEquals(new LatLng(12.8452, 77.6602), position(tracking, "KA02CD5678"));
        // The geofences arrive separately from the vehicles, so the test waits for them. The
        // circle and polygon tags carry the fence names compared below.
        assertTrue(waitUntil(() -> tracking.googleMap.getCircles().size() == 2 && tracking.googleMap.getPolygons().size() == 2, 10000));
        assertEquals(setOf("Peenya Depot", "Pune Cold Store"),
                tracking.googleMap.getCircles().stream().map(c -> (String) c.getTag()).collect(Collectors.toCollection(TreeSet::new)));
        assertEquals(setOf("MG Road Zone", "Outer Ring Road Route"),
                tracking.googleMap.getPolygons().stream().map(p -> (String) p.getTag()).collect(Collectors.toCollection(TreeSet::new)));

        selectVehicle(tracking, "KA02CD5678");
        // Waits for the address text before reading all texts of the view, so the tooltip has
        // loaded.
        assertTrue(waitUntil(() -> texts(tracking.getView()).contains("Electronic City, Bengaluru"), 10000));
        List<String> tooltip = texts(tracking.getView());
        // The list is the failure message, so a failing run shows every text that was found.
        assertTrue(tooltip.toString(), tooltip.contains("KA02CD5678") && tooltip.contains(" : 30-06-2026") && tooltip.contains("Licence expiry"));
    }

    @Test
    public void tooltipOfAVehicleWithoutDataShowsNoTimeAndNoBattery() {
        LiveTracking tracking = openLiveTracking();
        selectVehicle(tracking, "KA05JK7890");
        TextView number = tracking.getView().findViewById(R.id.tv_vehicle_no);
        // KA05JK7890 has no time or battery data. The test waits for the number, then for the
        // percentage to fall back to "NA %", while the time stays empty and both battery views are
        // hidden.
        assertTrue(waitUntil(() -> number.getText().toString().equals("KA05JK7890"), 10000));
        assertTrue(waitUntil(() -> tracking.tvPercentage.getText().toString().equals("NA %"), 10000));
        assertEquals("", ((TextView) tracking.getView().findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, tracking.tvPercentage.getVisibility());
        assertEquals(View.GONE, tracking.tvVoltage.getVisibility());
    }

    @Test
    public void filterPanelNarrowsToACompany() {
        LiveTracking tracking = openLiveTracking();
        // Clicks the filter menu item through the activity's shadow, as a tap on the toolbar item
        // would.
        shadowOf(tracking.getActivity()).clickMenuItem(R.id.menu_filter);
        assertTrue(waitUntil(() -> tracking.companyItems.size() == 3, 10000));
        ListView companies = tracking.companyList;
        // The row is found by company name because the order of the three companies is not fixed
        // here.
        int row = tracking.companyItems.indexOf("Western Cold Chain");
        // Builds the row view from the adapter so performItemClick gets a view, with the row as
        // both position and id.
        companies.performItemClick(companies.getAdapter().getView(row, null, companies), row, row);
        click(tracking.doneButton);
        assertTrue(waitUntil(() -> numbers(tracking).equals(setOf("MH12XY4321", "MH14PT0007")), 10000));
        // the panel closes and the refresh timer runs again
        assertEquals(View.GONE, tracking.filterPanel.getVisibility());
        idleFor(500); // the answer of the refresh that the timer sends at once lands first
        // Moves vehicle 1007 on the test server; only a refresh sent after this can show the new
        // point.
        server.moveVehicle("1007", 18.595, 73.745);
        // Advances the main looper by 31 seconds, so the test relies on the refresh timer firing
        // again within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // A marker at the new coordinates shows that the filtered screen went on refreshing.
        assertTrue(waitUntil(() -> vehicles(tracking).stream().anyMatch(m -> m.getPosition().equals(new LatLng(18.595, 73.745))), 10000));
    }

    @Test
    public void shareLocationChecksTheNumberAndShowsTheLink() {
        LiveTracking tracking = openLiveTracking();
        selectVehicle(tracking, "KA02CD5678");
        assertTrue(waitUntil(() -> texts(tracking.getView()).contains("Electronic City, Bengaluru"), 10000));
        click(tracking.getView().findViewById(R.id.panel_share));
        // Five digits fall below the 10-to-15 digit rule, so a toast is shown instead of a link.
        type(tracking.etMobile, "12345");
        click(tracking.btnSend);
        assertEquals("Mobile number must be between 10 and 15 digits", ShadowToast.getTextOfLatestToast());
        // Ten digits pass the check. The link comes back from the server, so the test waits for
        // it.
        type(tracking.etMobile, "9845012345");
        click(tracking.btnSend);
        assertTrue(waitUntil(() -> tracking.tvShareLink.getText().toString().contains("http://www.fleet-portal.example/share/"), 10000));
        assertEquals("Link sent to 9845012345", tracking.tvEmailSmsMsg.getText().toString());
    }
}
