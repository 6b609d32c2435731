/*
 * Runs the main screen as the weapon tracking build, chosen by the package name stored at sign-in,
 * and checks its map. It covers the seven markers tagged with their models and the soldier button
 * before any tooltip has loaded. It then taps a marker and checks the tooltip texts and the title.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeaponTrackingTest extends MapScreenTest {

    @Test
    public void markersAndTooltipOfTheWeaponBuild() {
        MainActivity main = signIn("admin", "admin123", "com.taltator.weapon.vts");
        WeaponTracking weapons = shown(main, WeaponTracking.class);
        // mapOf returns null until the map field is set, so it is polled along with the marker
        // count.
        assertTrue(waitUntil(() -> mapOf(weapons) != null && mapOf(weapons).getMarkers().size() == 7, 10000));
        // no tooltip loaded yet, so no soldier number
        click(weapons.fabSoldier);
        assertEquals("Soldier mobile number is not available", ShadowToast.getTextOfLatestToast());
        GoogleMap map = mapOf(weapons);
        // Each marker carries its LiveTrackingModel as its tag, which is how the marker for
        // MH14PT0007 is found.
        Marker marker = map.getMarkers().stream().filter(m -> ((LiveTrackingModel) m.getTag()).getVehicleNo().equals("MH14PT0007")).findFirst().get();
        assertEquals(((LiveTrackingModel) marker.getTag()).getPosition(), marker.getPosition());
        map.clickMarker(marker);
        // The tooltip location arrives after the tap, so the test waits until it is non-empty.
        assertTrue(waitUntil(() -> weapons.tvLocation.getText().length() > 0, 10000));
        assertEquals("Hinjewadi, Pune", weapons.tvLocation.getText().toString());
        // The speed has no space before its unit.
        assertEquals("0.0km/h", weapons.tvSpeed.getText().toString());
        // The tapped vehicle's number becomes the action bar title.
        assertEquals("MH14PT0007", main.getSupportActionBar().getTitle());
    }
}
