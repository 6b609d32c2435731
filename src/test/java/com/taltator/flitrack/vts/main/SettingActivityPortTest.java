/*
 * Reorders and switches the ports in the Settings port dialog by simulating a finger drag, then
 * saves. It checks that the live-tracking tooltip then lists only the ports that are switched on,
 * in their new order. rows reads each row's label and switch state, touch sends one motion event,
 * and drag builds a press, eight moves and a lift from those events.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fixed screen keeps row heights, and so drag distances, the same on every run.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingActivityPortTest extends com.taltator.flitrack.vts.AppTest {

    /** The listed ports, each with + when its switch is on. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the row's first text plus "+" or "-", for example "AC+" or "AC-".
            out.add(texts(row).get(0) + (((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? "+" : "-"));
        }
        return out;
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event uses x = 50 px and no meta state. The event is recycled after dispatch, and
        // the 30 ms idle lets the list react before the next event.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idleFor(30);
    }

    /** Presses the row and moves the finger by the given number of rows (up is negative), then lifts it. */
    static void drag(RecyclerView list, int position, float rowsBy) {
        View row = list.getChildAt(position);
        // The drag starts at the vertical centre of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, y);
        // Eight moves spread the distance evenly. For a 100 px row and rowsBy -2.3, step 1 sits
        // 28.75 px above the start and step 8 sits 230 px above it.
        for (int step = 1; step <= 8; step++) touch(list, MotionEvent.ACTION_MOVE, y + rowsBy * row.getHeight() * step / 8);
        touch(list, MotionEvent.ACTION_UP, y + rowsBy * row.getHeight());
    }

    @Test
    public void portOrder() throws Exception {
        MainActivity main = loginAs("admin", "admin123");
        MapScreenTest.drawer(main, "Settings");
        SettingActivity settings = follow(main, SettingActivity.class, 5000);
        click(settings.findViewById(R.id.tvPort));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView ports = dialog.findViewById(R.id.rv_ports);
        // At least five rows must be laid out before the first five are compared.
        assertTrue(waitUntil(() -> ports.getChildCount() >= 5, 2000));
        assertEquals(Arrays.asList("Ignition+", "AC+", "Power+", "GPS+", "Door+"), rows(ports).subList(0, 5));
        // GPS dragged up above AC, AC switched off
        drag(ports, 3, -2.3f);
        assertEquals(Arrays.asList("Ignition+", "GPS+", "AC+", "Power+", "Door+"), rows(ports).subList(0, 5));
        // After the move, position 2 holds AC, so this click switches AC off.
        click(ports.getChildAt(2).findViewById(R.id.checkbox));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> !dialog.isShowing(), 5000));
        assertEquals("Ports saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("setMobilesetting"));

        // the live-tracking tooltip shows the ports switched on, in their new order
        settings.onBackPressed();
        MapScreenTest.drawer(main, "Live Tracking");
        LiveTracking tracking = MapScreenTest.shown(main, LiveTracking.class);
        assertTrue(waitUntil(() -> MapScreenTest.mapOf(tracking) != null && !MapScreenTest.mapOf(tracking).getMarkers().isEmpty(), 10000));
        MapScreenTest.selectVehicle(tracking, "KA01AB1234");
        ViewGroup tooltipPorts = main.findViewById(R.id.panel_ports);
        assertTrue(waitUntil(() -> tooltipPorts.getChildCount() > 0, 5000));
        // AC is missing because it is off. Fuel follows Door because it comes after the first five
        // rows checked earlier.
        assertEquals(Arrays.asList("Ignition", "GPS", "Power", "Door", "Fuel"), texts(tooltipPorts));
    }
}
