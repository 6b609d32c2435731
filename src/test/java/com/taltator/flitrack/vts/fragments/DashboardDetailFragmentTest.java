/*
 * Checks the vehicle list opened from the dashboard's total count: its seven rows, the search
 * filter and what a row tap does, through helpers that read the list's adapter directly.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardDetailFragmentTest extends MapScreenTest {

    /**
     * Vehicle numbers in the adapter's current order, so the result shrinks when a search filter
     * is applied.
     */
    static List<String> numbers(DashboardDetailFragment list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) out.add(((DashboardDetailItem) list.adapter.getItem(i)).getVehicleNumber());
        return out;
    }

    /**
     * Builds the row view from the adapter and clicks it, passing the number's position as both
     * position and id. The short idle lets the click's work on the main looper finish before the
     * caller checks the result.
     */
    static void tapRow(DashboardDetailFragment list, String number) {
        ListView rows = list.getView().findViewById(R.id.lvDashboardDetail);
        int i = numbers(list).indexOf(number);
        rows.performItemClick(list.adapter.getView(i, null, rows), i, i);
        idleFor(100);
    }

    @Test
    public void rowsFilterAndOpenLiveTracking() {
        MainActivity main = signIn();
        DashboardFragment2 dashboard = DashboardFragment2Test.dashboard(main);
        click(dashboard.totalText);
        DashboardDetailFragment list = shown(main, DashboardDetailFragment.class);
        assertTrue(waitUntil(() -> list.adapter.getCount() == 7, 10000));
        // KA03EF9012 has no fuel sensor, and comes after KA02CD5678, which has one
        assertEquals("", ((DashboardDetailItem) list.adapter.getItem(numbers(list).indexOf("KA03EF9012"))).getFuelPort());
        ListView rows = list.getView().findViewById(R.id.lvDashboardDetail);
        List<String> row = texts(list.adapter.getView(numbers(list).indexOf("KA02CD5678"), null, rows));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("KA02CD5678", "Electronic City, Bengaluru", "0.0 km/h")));

        // Typing MH1 leaves the two MH numbers. Clearing the field brings back all seven rows
        // before the taps below, which look rows up by position.
        type(list.getView().findViewById(R.id.edSearch), "MH1");
        idleFor(200);
        assertEquals(Arrays.asList("MH12XY4321", "MH14PT0007"), numbers(list));
        type(list.getView().findViewById(R.id.edSearch), "");
        idleFor(200);

        // A vehicle without data only shows a toast, while one with data opens LiveTracking, which
        // must show its address and select id 1002.
        tapRow(list, "KA05JK7890");
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        tapRow(list, "KA02CD5678");
        LiveTracking tracking = shown(main, LiveTracking.class);
        assertTrue(waitUntil(() -> texts(tracking.getView()).contains("Electronic City, Bengaluru"), 10000));
        assertEquals("1002", tracking.selectedVehicleId);
    }
}
