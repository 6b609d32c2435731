/*
 * Tests the playback screen: drawing a day's route with its stop markers, moving the play marker
 * along the path, and the checks in the settings dialog and on the date range. routeSinceYesterday
 * waits for the first request, then moves the from date back one day and asks again. pick drives
 * the date picker, redRunsWith saves an over-speed limit and counts the red runs, and
 * alertAfterRoute reads the message of the dialog the route button raises.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class AdvancePlayBackTest extends MapScreenTest {

    /** Asks for the route from yesterday 00:00 (a whole day of history, whatever the time now). */
    static void routeSinceYesterday(AdvancePlayBack playBack) {
        // The first playback request is sent on opening. Waiting for it, and for its answer, keeps
        // that answer from landing after the second request's.
        assertTrue(waitUntil(() -> playBack.map != null && server.requests().contains("getPlayBackData"), 10000));
        idleFor(500);
        // Keeps the current path size, so that growth proves the second answer arrived.
        int today = playBack.pathItems.size();
        pick(playBack, R.id.img_from_date, 1);
        click(playBack.findViewById(R.id.img_route));
        assertTrue(waitUntil(() -> playBack.pathItems.size() > today && playBack.placedMarkers.size() > 0, 10000));
    }

    /** Picks the day (days before today) in the date picker that the panel opens. */
    static void pick(AdvancePlayBack playBack, int panel, int daysAgo) {
        click(playBack.findViewById(panel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the days back are counted right on any
        // date.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) dialog.findViewById(android.R.id.primary)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Route runs drawn red (above the over-speed limit) after the settings are saved with it. */
    static long redRunsWith(AdvancePlayBack playBack, Dialog settings, String overSpeed) {
        type(settings.findViewById(R.id.et_over_speed), overSpeed);
        click(settings.findViewById(R.id.btn_positive));
        // Only polylines with more than one point count as runs. A red run is one drawn above the
        // limit.
        return playBack.map.getPolylines().stream().filter(p -> p.getColor() == Color.RED && p.getPoints().size() > 1).count();
    }

    static String alertAfterRoute(AdvancePlayBack playBack) {
        click(playBack.findViewById(R.id.img_route));
        // The first text in the dialog is its message.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    @Test
    public void routeStopsAndPlayFromLiveTracking() {
        LiveTracking tracking = openLiveTracking();
        selectVehicle(tracking, "KA01AB1234");
        assertTrue(waitUntil(() -> texts(tracking.getView()).contains("KA01AB1234"), 10000));
        click(tracking.getView().findViewById(R.id.ttPlayback));
        AdvancePlayBack playBack = follow(tracking.getActivity(), AdvancePlayBack.class, 5000);
        routeSinceYesterday(playBack);
        // The drawn polylines together hold exactly the points of the path; they are compared as
        // sets, so shared end points do not matter.
        List<LatLng> path = playBack.pathItems.stream().map(p -> new LatLng(p.lat, p.lng)).collect(Collectors.toList());
        assertEquals(new HashSet<>(path), playBack.map.getPolylines().stream().flatMap(p -> p.getPoints().stream()).collect(Collectors.toSet()));
        List<String> stops = playBack.placedMarkers.stream().map(m -> ((PlayStopItem) m.getTag()).getSTOPNO()).collect(Collectors.toList());
        assertTrue(stops.toString(), stops.contains("Start") && stops.contains("End"));

        click(playBack.tgPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Playing for 3 seconds leaves playIndex at 4 and the marker on path point 3, so playIndex
        // is one past the point shown.
        assertEquals(4, playBack.playIndex);
        assertEquals(path.get(3), playBack.currentMarker.getPosition());
    }

    @Test
    public void dateRangeAndSettingLimits() {
        signIn();
        // opened for KA01AB1234 as live tracking's playback button does
        AdvancePlayBack playBack = launch(AdvancePlayBack.class, new Intent(RuntimeEnvironment.getApplication(), AdvancePlayBack.class)
                .putExtra("vehicleId", 1001).putExtra("vehicletype", "Car").putExtra(" ", "km/h"));
        routeSinceYesterday(playBack);

        click(playBack.findViewById(R.id.img_setting));
        Dialog settings = ShadowDialog.getLatestDialog();
        // 301 minutes is one above the 300-minute limit, so the save is refused and the dialog
        // stays open for the next value.
        type(settings.findViewById(R.id.et_stoppage), "301");
        click(settings.findViewById(R.id.btn_positive));
        assertEquals("Stoppage time must not be more than 300 minutes", ShadowToast.getTextOfLatestToast());
        type(settings.findViewById(R.id.et_stoppage), "5");
        // 200 is refused because the limit must be below 200; the returned count is ignored.
        redRunsWith(playBack, settings, "200");
        assertEquals("Over speed must be less than 200", ShadowToast.getTextOfLatestToast());
        // With a 40 km/h limit, some runs go above it and are drawn red.
        assertTrue(redRunsWith(playBack, settings, "40") > 0);
        // A valid save closes the dialog, so it is opened again before the next value.
        click(playBack.findViewById(R.id.img_setting));
        // With a 150 km/h limit, no run goes above it and nothing is red.
        assertEquals(0, redRunsWith(playBack, settings, "150"));
        // From 9 days ago to today spans more than 7 days.
        pick(playBack, R.id.img_from_date, 9);
        assertEquals("The date range cannot be more than 7 days", alertAfterRoute(playBack));
        // A to date 10 days ago falls before the from date of 9 days ago.
        pick(playBack, R.id.img_to_date, 10);
        assertEquals("To date must be later than from date", alertAfterRoute(playBack));
    }
}
