/*
 * Checks the status counts of DashboardFragment2 against data.json, and that each count opens its
 * vehicle list, or a snackbar when the count is zero. It also checks that other dashboard
 * fragments created offline load once the network returns.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;

public class DashboardFragment2Test extends MapScreenTest {

    /**
     * The dashboard counts as loaded once alertText becomes visible (0 is View.VISIBLE); the tests
     * take this as the sign that the server's counts have arrived.
     */
    static DashboardFragment2 dashboard(MainActivity main) {
        DashboardFragment2 dashboard = shown(main, DashboardFragment2.class);
        assertTrue(waitUntil(() -> dashboard.alertText.getVisibility() == 0, 10000));
        return dashboard;
    }

    @Test
    public void countsPerStatusOpenTheirListsAndRefresh() {
        MainActivity main = signIn();
        DashboardFragment2 d = dashboard(main);
        // data.json: 7 vehicles of companies 1 and 2, 2 running, 1 idle, 2 stopped, 1 inactive, 1 without data
        assertEquals(Arrays.asList("7\nTotal", "2\nRunning", "1\nIdle", "2\nStop", "1\nInactive", "1\nNo Data"), Arrays.asList(d.totalText.getText().toString(),
                d.runningText.getText().toString(), d.idleText.getText().toString(), d.stopText.getText().toString(),
                d.inactiveText.getText().toString(), d.noDataText.getText().toString()));
        String alerts = d.alertText.getText().toString();

        // A refresh must send at least one new request and leave the alert count visible again.
        int asked = server.requests().size();
        d.onRefresh();
        assertTrue(waitUntil(() -> server.requests().size() > asked && d.alertText.getVisibility() == 0, 10000));

        // today's alerts so far (none before the first alert of the day: then the snackbar instead)
        click(d.getView().findViewById(R.id.imgAlert));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(alerts.equals("0") ? null : AlertReport.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The stop count is 2, so its list must fill to exactly 2 rows.
        click(d.stopText);
        DashboardDetailFragment list = shown(main, DashboardDetailFragment.class);
        assertTrue(waitUntil(() -> list.adapter.getCount() == 2, 10000));
    }

    @Test
    public void zeroCountShowsTheSnackbarInstead() {
        // The dispatch user has no idle vehicles, so a tap on the zero count shows the snackbar
        // text and adds no fragment tagged Vehicle Status.
        MainActivity main = loginAs("dispatch", "dispatch123");
        DashboardFragment2 d = dashboard(main);
        assertEquals("0\nIdle", d.idleText.getText().toString());
        click(d.idleText);
        assertTrue(texts(main.getWindow().getDecorView()).contains("No data available"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Vehicle Status"));
    }

    @Test
    public void dashboardsBuiltOfflineLoadWhenTheNetworkIsBack() {
        MainActivity main = signIn();
        // The active network is kept before it is cleared, so each round can restore the same one.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // Each dashboard is committed with commitNow while no network is active, so it is created
        // offline. The network then returns, and pause/resume must make it load, shown by a text
        // starting with 7, the total vehicle count.
        for (Fragment dashboard : new Fragment[]{new AmbicaDashboard(), new IndianDashboard(), new DashboardFragment5()}) {
            network.setActiveNetworkInfo(null);
            main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, dashboard).commitNow();
            network.setActiveNetworkInfo(online);
            controllerOf(main).pause().resume();
            assertTrue(dashboard.getClass().getSimpleName(), waitUntil(() -> texts(dashboard.getView()).stream().anyMatch(t -> t.startsWith("7")), 10000));
        }
    }
}
