/*
 * Tests the immobilize screen, reached from the live-tracking tooltip's settings button. Each test
 * replaces RxJava's computation scheduler with a TestScheduler so that the periodic status refresh
 * runs only when the test moves that clock, and realClock restores the default afterwards. The
 * first test reads the initial state, sends an immobilize command, sees another operator's command
 * arrive on the 10 s poll and checks the history. The second test drops the network before the
 * first refresh and checks that no dialog is left open.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MapScreenTest;
import com.taltator.globalgps.vts.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Runs on a fixed phone-sized screen, so the layout is the same on every run.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImmobilizeActivityTest extends AppTest {

    @After
    public void realClock() {
        // Removes the scheduler handler installed by a test, so later tests get the real
        // computation scheduler again.
        RxJavaPlugins.reset();
    }

    /** Another operator's command, sent to the command service as the app sends its own. */
    static void command(String command) throws Exception {
        // Posts a form body of "command=<value>" and requires a 200 reply, so a rejected command
        // fails the test here rather than at a later assertion.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.fleet-portal.example:2131/command").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("command=" + command).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void immobilize() throws Exception {
        LiveTracking tracking = MapScreenTest.openLiveTracking();
        MapScreenTest.selectVehicle(tracking, "KA01AB1234");
        MainActivity main = (MainActivity) tracking.getActivity();
        TestScheduler clock = new TestScheduler();
        // The handler is installed before the activity opens, so the activity's timed work is
        // scheduled on the test clock from the start.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        assertTrue(waitUntil(() -> main.findViewById(R.id.linear_ttSetting).isShown(), 10000));
        click(main.findViewById(R.id.ttSetting));
        ImmobilizeActivity imb = follow(main, ImmobilizeActivity.class, 5000);
        // triggerActions runs only the tasks already due at the current virtual time, such as the
        // first status refresh, without moving the clock forward.
        clock.triggerActions();

        assertEquals("KA01AB1234", imb.getSupportActionBar().getSubtitle());
        TextView immobilize = imb.findViewById(R.id.tv_immobilize);
        Button button = imb.findViewById(R.id.btn_imb);
        // The button names the action it would take, which is the opposite of the current state:
        // "Turn On Immobilize" while the status reads "Immobilize Off".
        assertTrue(waitUntil(() -> "Turn On Immobilize".equals(button.getText().toString()), 5000));
        assertEquals("Immobilize Off", immobilize.getText().toString());
        assertEquals("Status - Engine running normally", ((TextView) imb.findViewById(R.id.tv_imb_msg)).getText().toString());
        // the command goes to the command service; the status then shows its result
        click(button);
        assertTrue(waitUntil(() -> "Turn Off Immobilize".equals(button.getText().toString()), 5000));
        assertEquals("Immobilize On", immobilize.getText().toString());
        assertEquals("Command sent - Immobilize On", ((TextView) imb.findViewById(R.id.tv_imb_last_send_command)).getText().toString());
        assertTrue(server.requests().contains("/command"));

        // the status is polled every 10 s: another operator's security command shows then
        command("356938035643809,S,On,M,101");
        TextView security = imb.findViewById(R.id.tv_security);
        // At 9 s the poll has not fired yet, so Security must still read Off. The next 1 s reaches
        // the 10 s tick.
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        idleFor(500);
        assertEquals("Security Off", security.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(waitUntil(() -> "Security On".equals(security.getText().toString()), 5000));

        // the history lists the commands, latest first
        click(imb.findViewById(R.id.img_imb_history));
        RecyclerView history = imb.findViewById(R.id.rv_history);
        assertTrue(waitUntil(() -> history.getChildCount() > 1, 5000));
        // Only the first two texts of the newest row are compared. The second row, which comes
        // from server data, is compared in full.
        assertEquals(Arrays.asList("On", "Result : Success"), texts(history.getChildAt(0)).subList(0, 2));
        assertEquals(Arrays.asList("Off", "Result : Success", "02-03-2024 18:40:00", "By : admin"), texts(history.getChildAt(1)));
    }

    @Test
    public void offlineTheStatusRefreshLeavesNoLoadingShown() {
        LiveTracking tracking = MapScreenTest.openLiveTracking();
        MapScreenTest.selectVehicle(tracking, "KA01AB1234");
        MainActivity main = (MainActivity) tracking.getActivity();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        assertTrue(waitUntil(() -> main.findViewById(R.id.linear_ttSetting).isShown(), 10000));
        click(main.findViewById(R.id.ttSetting));
        ImmobilizeActivity imb = follow(main, ImmobilizeActivity.class, 5000);
        // the connection drops before the first status refresh
        shadowOf((ConnectivityManager) imb.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clock.triggerActions();
        idleFor(200);
        // No dialog, such as a loading one, may remain showing after the refresh that failed
        // offline.
        assertNull(shownDialog());
    }
}
