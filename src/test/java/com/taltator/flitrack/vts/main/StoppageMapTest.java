/*
 * Checks the path from the stop report list to the single-stop map. A signed-in user opens
 * StopDetail for yesterday's full day and taps the first row. The resulting StoppageMap must show
 * one marker at that row's coordinates, titled with the vehicle number, with its info window open.
 * The test then checks the visible controls and that the home button closes the screen.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.flitrack.vts.reports.StopDetail;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoppageMapTest extends MapScreenTest {

    @Test
    public void stopRowShowsOneMarkerWithTheVehicleNumber() {
        signIn();
        // 86400000 ms is one day, so this is yesterday's date in the dd-MM-yyyy form the report
        // expects.
        String yesterday = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        // The from and to extras span yesterday from 00:00:00 to 23:59:59.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopDetail.class).putExtra("vehicle_id", 1003)
                .putExtra("vehicleNo", "KA03EF9012").putExtra("fromdate", yesterday + " 00:00:00").putExtra("todate", yesterday + " 23:59:59");
        StopDetail detail = launch(StopDetail.class, intent);
        ListView rows = detail.findViewById(R.id.lv_StopDetailList);
        assertTrue(waitUntil(() -> rows.getAdapter().getCount() > 0, 10000));
        // The first stop is kept so its coordinates can be compared with the marker later.
        StopReportDetailItem stop = (StopReportDetailItem) rows.getAdapter().getItem(0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        StoppageMap stopMap = follow(detail, StoppageMap.class, 5000);
        // The map loads asynchronously, so every condition is re-read on each poll until it holds
        // or 10 s pass.
        assertTrue(waitUntil(() -> mapOf(stopMap) != null && mapOf(stopMap).getMarkers().size() == 1 && mapOf(stopMap).getMarkers().get(0).isInfoWindowShown(), 10000));
        assertEquals("KA03EF9012", mapOf(stopMap).getMarkers().get(0).getTitle());
        // The row stores latitude and longitude as strings, and the marker must sit at exactly
        // their parsed values.
        assertEquals(new LatLng(Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon())), mapOf(stopMap).getMarkers().get(0).getPosition());
        assertTrue(stopMap.findViewById(R.id.map).isShown() && stopMap.findViewById(R.id.spinnerMapType).isShown());
        assertEquals("KA03EF9012", stopMap.getSupportActionBar().getTitle());
        // The up button finishes the activity rather than starting another one.
        shadowOf(stopMap).clickMenuItem(android.R.id.home);
        assertTrue(stopMap.isFinishing());
    }
}
