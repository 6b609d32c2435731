/*
 * Drives the near-by screen end to end. It signs in, opens the screen from the drawer, picks a
 * centre vehicle from the search suggestions and sets the radius slider. It then checks which
 * vehicles or points of interest the map shows, the radius circle, and the route and info window
 * of a tapped marker. It leans on MapScreenTest's helpers for waiting, drawer navigation and
 * reading cluster items back off the map.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.PoiBean;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

// The directions come over HTTPS from the stand-in in this JVM; Robolectric's Conscrypt provider
// breaks the JDK's TLS server, so it stays off here.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindNearByTest extends MapScreenTest {

    /**
     * Collects the names on the map into a sorted set so comparisons ignore marker order.
     * Point-of-interest items give their POI name; any other item is cast to a vehicle and gives
     * its number.
     */
    static TreeSet<String> names(FindNearBy nearBy) {
        return FindNearByTest.<FindNearByBean<?>>itemsOnMap(nearBy.map, nearBy.markerHelper).stream().map(b -> b.getData() instanceof PoiBean ? ((PoiBean) b.getData()).getPoiName()
                : ((LiveTrackingModel) b.getData()).getVehicleNo()).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void vehiclesAndPoisWithinTheRadiusAndTheRouteToOne() {
        MainActivity main = signIn();
        drawer(main, "Near By Vehicle");
        FindNearBy nearBy = shown(main, FindNearBy.class);
        // Seven suggestions match the seven vehicles of the test data. Waiting for both the map
        // and the filled adapter keeps the search step from running before its list exists.
        assertTrue(waitUntil(() -> nearBy.map != null && nearBy.adapter.getCount() == 7, 10000));
        SearchView.SearchAutoComplete search = nearBy.searchViewToolbar.findViewById(R.id.search_src_text);
        int row = 0;
        while (!nearBy.adapter.getItem(row).getVehicleNumber().equals("KA02CD5678")) row++;
        // Calls the listener directly, with the row as both position and id, as a tap on that
        // suggestion would.
        search.getOnItemClickListener().onItemClick(null, null, row, row);
        // Progress 12 gives a 12 km radius, shown by the 12000 m circle below. onStopTrackingTouch
        // is called by hand because setProgress does not call it.
        nearBy.sbRadius.setProgress(12);
        nearBy.onStopTrackingTouch(nearBy.sbRadius);
        // data.json: 11.4 km to KA04GH3456, 15.8 km to KA05JK7890, 22 km to Hebbal
        assertTrue(waitUntil(() -> names(nearBy).equals(setOf("KA04GH3456")), 10000));
        // Exactly one circle is on the map, and its radius is in metres: 12 km is 12000.
        assertEquals(1, nearBy.map.getCircles().size());
        assertEquals(12000, nearBy.map.getCircles().get(0).getRadius(), 0.1);

        // KA04GH3456 is the only marker left within the radius, so the first marker is that
        // vehicle.
        nearBy.map.clickMarker(nearBy.map.getMarkers().get(0));
        // The polyline and the info window both arrive after the marker tap, so the test waits for
        // them. At 40 km/h, 11.4 km takes 11.4 / 40 h = 17.1 minutes, shown as 17 mins.
        assertTrue(waitUntil(() -> nearBy.map.getPolylines().size() == 1 && nearBy.map.getInfoWindowView() != null, 10000));
        // the stand-in's straight route: great-circle distance, at 40 km/h
        assertEquals(java.util.Arrays.asList("KA04GH3456", "11.4 km - 17 mins away from target"), texts(nearBy.map.getInfoWindowView()));
        // The route starts at the centre vehicle KA02CD5678, the same point LiveTrackingTest
        // asserts for it, and ends at the tapped vehicle.
        List<LatLng> route = nearBy.map.getPolylines().get(0).getPoints();
        assertEquals(new LatLng(12.8452, 77.6602), route.get(0));
        assertEquals(new LatLng(12.925, 77.5938), route.get(route.size() - 1));

        // With the POI option chosen, the map keeps the centre vehicle and shows the one point of
        // interest inside 12 km.
        click(nearBy.getView().findViewById(R.id.rb_poi));
        assertTrue(waitUntil(() -> names(nearBy).equals(setOf("KA02CD5678", "Service Centre, Koramangala")), 10000));
    }
}
