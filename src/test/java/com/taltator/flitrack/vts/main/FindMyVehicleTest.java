package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.flitrack.vts.models.LiveTrackingVehicleFind;

import org.junit.Test;

/** Nothing in the app starts FindMyVehicle (see README): the test opens it as its own screen. */
public class FindMyVehicleTest extends MapScreenTest {

    @Test
    public void searchShowsWhereTheVehicleIsAndTheDetailMapMarksIt() {
        signIn();
        FindMyVehicle find = launch(FindMyVehicle.class);
        assertTrue(waitUntil(() -> find.vehicleSearchAdapter.getCount() == 7, 10000));
        int row = 0;
        while (!((LiveTrackingVehicleFind) find.vehicleSearchAdapter.getItem(row)).getVehicleNumber().equals("KA02CD5678")) row++;
        find.tvAutoComplete.getOnItemClickListener().onItemClick(null, null, row, row);
        assertTrue(waitUntil(() -> find.tvLocation.getText().toString().startsWith("At Electronic City, Bengaluru at "), 10000));
        click(find.ivFindVehicle);
        FindMyVehicleDetail detail = follow(find, FindMyVehicleDetail.class, 5000);
        assertTrue(waitUntil(() -> detail.googleMap != null && detail.googleMap.getMarkers().size() == 1, 10000));
        Marker marker = detail.googleMap.getMarkers().get(0);
        assertEquals("At Electronic City, Bengaluru", marker.getTitle());
        assertEquals(new LatLng(12.8452, 77.6602), marker.getPosition());
    }
}
