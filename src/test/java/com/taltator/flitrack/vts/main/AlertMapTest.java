/*
 * Launches the alert map directly from an intent that carries one alert's coordinates, vehicle
 * number, type, place, time and limit. It then checks that the map shows a single marker at those
 * coordinates, that the marker's info window lists the place, the limit-and-type line and the
 * time, and that the action bar is titled with the vehicle number.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** reports/AlertReportTest opens this map from an alert row; here what the map shows of the alert. */
public class AlertMapTest extends MapScreenTest {

    @Test
    public void oneMarkerWithTheAlertInItsInfoWindow() {
        // The activity is started straight from an intent instead of being reached through login,
        // so a signed-in session is set up first.
        signIn();
        AlertMap alertMap = launch(AlertMap.class, new Intent(RuntimeEnvironment.getApplication(), AlertMap.class).putExtra("Lat", 13.035128)
                .putExtra("Lon", 77.597089).putExtra("VehicleNo", "KA01AB1234").putExtra("alerttype", "Over Speed (82 km/h)")
                .putExtra("Location", "Hebbal, Bengaluru").putExtra("alertdatetime", "16-12-2026 06:45:00").putExtra("connectedentity", "Speed limit 60 km/h"));
        // The map arrives asynchronously, so the test waits up to 10 s for both the map and the
        // info window view before it reads either one.
        assertTrue(waitUntil(() -> mapOf(alertMap) != null && mapOf(alertMap).getInfoWindowView() != null, 10000));
        GoogleMap map = mapOf(alertMap);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(13.035128, 77.597089), map.getMarkers().get(0).getPosition());
        // The middle line joins the connectedentity extra and the alerttype extra with a tab, a
        // dash and a tab. For example, "Speed limit 60 km/h" and "Over Speed (82 km/h)" become
        // "Speed limit 60 km/h\t-\tOver Speed (82 km/h)".
        assertEquals(Arrays.asList("Hebbal, Bengaluru", "Speed limit 60 km/h\t-\tOver Speed (82 km/h)", "16-12-2026 06:45:00"), texts(map.getInfoWindowView()));
        assertEquals("KA01AB1234", alertMap.getSupportActionBar().getTitle());
        assertTrue(alertMap.findViewById(R.id.map).isShown() && alertMap.findViewById(R.id.spinnerMapType).isShown());
    }
}
