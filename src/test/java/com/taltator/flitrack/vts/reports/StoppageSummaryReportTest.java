/*
 * Follows the stoppage summary three screens deep. First comes yesterday's summary of seven
 * vehicles, then the six stops of KA01AB1234 in StopDetail, then the first stop on StoppageMap.
 * The map's first marker must carry the vehicle number and the stop's position.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.StoppageMap;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.Arrays;

public class StoppageSummaryReportTest extends ReportTest {

    @Test
    public void stopsOfThePickedDayThenAStopOnTheMap() {
        MainActivity main = loginAs("admin", "admin123");
        View screen = open(main, R.string.STOPPAGE_SUMMARY, StoppageSummaryReport.class);
        apply(main, screen, daysAgo(1, 0, 0), daysAgo(1, 23, 59));
        ListView list = screen.findViewById(R.id.lv_Stopreportlist);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 7, 5000));
        // containsAll is used because the row holds more texts than the three checked. The "6" is
        // the stop count, matching the six rows StopDetail lists once the row is tapped.
        assertTrue(rows(list).get(0).containsAll(Arrays.asList("KA01AB1234", "6", "97.1")));

        tap(list, 0);
        StopDetail detail = follow(main, StopDetail.class, 3000);
        ListView stops = detail.findViewById(R.id.lv_StopDetailList);
        assertTrue(waitUntil(() -> stops.getAdapter().getCount() == 6, 5000));
        assertTrue(rows(stops).get(0).containsAll(Arrays.asList("Peenya Industrial Area, Bengaluru", day(1), "06:30:00")));

        tap(stops, 0);
        Marker marker = map(follow(detail, StoppageMap.class, 3000)).getMarkers().get(0);
        assertEquals("KA01AB1234", marker.getTitle());
        assertEquals(new LatLng(13.0285, 77.5197), marker.getPosition());
    }
}
