/*
 * Tests main-screen behaviour. Logout from the drawer returns to login, clears the logged-in flag
 * and calls doLogout. A session check on resume logs the user out after the password has been
 * changed on the server behind the app. The admin drawer lists nineteen labels in a fixed order,
 * and each item opens its matching activity or fragment. changePassword posts straight to the
 * server's mobileapi and does not go through the app.
 */
package com.taltator.flitrack.vts.main;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.adapters.DrawerAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.fragments.DashboardDetailFragment;
import com.taltator.flitrack.vts.fragments.DashboardFragment2;
import com.taltator.flitrack.vts.fragments.FindNearBy;
import com.taltator.flitrack.vts.fragments.GpsDeviceOverview;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.masterreport.petrolman.MasterPetrolManSummary;
import com.taltator.flitrack.vts.masterreport.railwayemployee.MasterRailwayEmployeeSummary;
import com.taltator.flitrack.vts.masterreport.temprature.MasterTemperatureSummary;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.reports.DailyTravelFragment;
import com.taltator.flitrack.vts.reports.DigitalPort.DigitalPortSummary;
import com.taltator.flitrack.vts.reports.RfIdReport;
import com.taltator.flitrack.vts.reports.StoppageSummaryReport;
import com.taltator.flitrack.vts.reports.TravelSummaryReport;
import com.taltator.flitrack.vts.reports.fuel.FuelVehicleListFragment;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void logoutFromTheDrawerReturnsToLoginAndEndsTheSession() {
        MainActivity main = loginAs("admin", "admin123");
        click(main.findViewById(R.id.txtLogout));
        assertTrue(dialogTexts().contains("Are you sure you want to log out?"));
        clickDialogButton(BUTTON_POSITIVE);
        follow(main, LoginActivity.class, 10000);
        assertTrue(main.isFinishing());
        // The stored login flag must be cleared, not only the screen changed.
        assertFalse(AppPreferences.getInstance(main).isLoggedIn());
        assertTrue(server.requests().contains("doLogout"));
    }

    @Test
    public void sessionCheckOnResumeLogsOutWhenTheServerNoLongerAccepts() throws Exception {
        MainActivity main = loginAs("admin", "admin123");
        // Lets the login work settle before the server-side password changes under it.
        idleFor(1000);
        changePassword("admin123", "changed");
        // The finally block puts admin123 back even when an assertion fails, so later tests that
        // sign in as admin still succeed.
        try {
            // Pause followed by resume triggers the session check, which now fails against the
            // changed password.
            controllerOf(main).pause().resume();
            assertTrue(waitUntil(() -> dialogTexts().contains("Invalid user name or password"), 10000));
            follow(main, LoginActivity.class, 10000);
            assertFalse(AppPreferences.getInstance(main).isLoggedIn());
        } finally {
            changePassword("changed", "admin123");
        }
    }

    @Test
    public void drawerListsWhatTheRightsAllowAndEachItemOpensItsScreen() {
        MainActivity main = loginAs("admin", "admin123");
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        DrawerAdapter adapter = (DrawerAdapter) drawer.getAdapter();
        List<String> labels = new ArrayList<>();
        // Labels are read from the adapter rather than from views, so items that are off screen
        // are counted too.
        for (int i = 0; i < adapter.getItemCount(); i++) labels.add(adapter.getLabelAt(i));
        assertEquals(Arrays.asList("Dashboard", "Live Tracking", "Vehicle Status", "Travel Summary",
                "Daily Travel Detail", "Stoppage Summary", "Alert", "GPS Device", "Fuel Graph",
                "Temperature Report", "RFID Report", "Digital Port Summary", "Machine Summary",
                "Petrol Man Report", "Railway Employee Report", "Near By Vehicle", "Distance Summary", "Settings",
                "Privacy Policy"), labels);
        // Matched to the labels by index. Each entry is the class that the item at that position
        // must open.
        Class<?>[] screens = {DashboardFragment2.class, LiveTracking.class, DashboardDetailFragment.class,
                TravelSummaryReport.class, DailyTravelFragment.class, StoppageSummaryReport.class,
                AlertReport.class, GpsDeviceOverview.class, FuelVehicleListFragment.class,
                MasterTemperatureSummary.class, RfIdReport.class, DigitalPortSummary.class,
                MachineSummary.class, MasterPetrolManSummary.class, MasterRailwayEmployeeSummary.class,
                FindNearBy.class, DistanceSummary.class, SettingActivity.class, PrivacyPolicy.class};

        for (int i = 0; i < screens.length; i++) {
            // Clears intents recorded by earlier clicks, so getNextStartedActivity returns only
            // this click's intent or null.
            shadowOf(main).clearNextStartedActivities();
            // Scrolling binds a view holder for position i. Without it,
            // findViewHolderForAdapterPosition can return null for an item that is off screen.
            drawer.scrollToPosition(i);
            idleFor(50);
            click(drawer.findViewHolderForAdapterPosition(i).itemView);
            idleFor(50);
            Intent started = shadowOf(main).getNextStartedActivity();
            // An item either starts an activity or replaces the fragment in frame_container. A
            // null intent means the fragment case, whose class name is then used.
            Object opened = started != null ? started.getComponent().getClassName()
                    : main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass().getName();
            // The label is the failure message, so a mismatch names the drawer item that opened
            // the wrong screen.
            assertEquals(labels.get(i), screens[i].getName(), opened);
        }
    }

    /** The password changes on the server (e.g. from another device). */
    private static void changePassword(String from, String to) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "mobileapi").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            // The user id and both passwords go into a form-encoded body, and the reply must be
            // 200.
            out.write(("action=changePassword&userId=101&oldPassword=" + from + "&newPassword=" + to).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
