/*
 * Exercises parking mode end to end: the parking map reached from Settings, the ParkingService
 * guard and the violation screen. RxJava's computation scheduler is replaced by a TestScheduler,
 * so the 30 s refresh and check timers fire only when the test advances the clock. Parking an
 * object writes a Room row, and that row starts the guard. Moving a vehicle on the fake server
 * makes the next check flag it. The Room table is read back through its LiveData, and every screen
 * and the guard are torn down after each test.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.SettingActivity;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.globalgps.vts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Parking mode: the parking map (from Settings), the guard service and the violation screen. The
 * 30 s timers of the map and the service run on a test clock.
 */
public class ParkingModeTest extends AppTest {

    /**
     * Stands in for the computation scheduler from openParkingMap on, so time moves only through
     * advanceTimeBy or triggerActions.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer in creation order: index 0 is the first siren, and the last element is the
     * most recent one.
     */
    private final List<MediaPlayer> sirens = new ArrayList<>();
    /**
     * Each opened screen, including the logged-in main screen, is kept here so tearDown can
     * destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Null until startGuard builds the service, so tearDown destroys it only in tests that started
     * it.
     */
    private ServiceController<ParkingService> guard;

    @Before
    public void setUp() throws Exception {
        // The database instance is static and outlives a test: each test starts with an empty table.
        Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(app).clearAllTables()).get();
        // Every media source reports a 5000 ms duration and no preparation delay, so the siren can
        // be prepared and played without a real sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sirens.add(player));
    }

    @After
    public void tearDown() {
        // Screens left open would go on observing the table in the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (guard != null) guard.destroy();
        // Drops the clock handler so later tests get RxJava's own schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void parkingMapParksObjectsAndTheGuardRunsWhileTheTableHoldsAny() {
        ActivityController<ParkingMapActivity> map = openParkingMap();
        RecyclerView list = map.get().findViewById(R.id.rv_object);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(Arrays.asList("KA01AB1234", "KA03EF9012", "Hebbal, Bengaluru")));
        assertFalse(map.get().googleMap.getMarkers().isEmpty());
        // The request count is taken before advancing 30 s, so the wait checks for exactly one
        // more refresh.
        int asked = asked("getParkingMapObjectData");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(waitUntil(() -> asked("getParkingMapObjectData") == asked + 1, 5000));

        // Parking the first object starts ParkingService, and the row it writes becomes the
        // table's only entry.
        assertEquals(ParkingService.class.getName(), park(map.get(), "MH14PT0007").getComponent().getClassName());
        assertEquals("MH14PT0007", table().get(0).getObjectNumber());

        click(row(list, "MH14PT0007").findViewById(R.id.sw_park));
        // Switching park off deletes the row, and the empty table then stops the guard.
        assertTrue(waitUntil(() -> table().isEmpty(), 5000));
        assertTrue(waitUntil(() -> shadowOf(app).getNextStoppedService() != null, 5000));

        // Only stopped objects can be parked; the search narrows the list.
        assertFalse(row(list, "KA01AB1234").findViewById(R.id.sw_park).isEnabled());
        ((SearchView) shadowOf(map.get()).getOptionsMenu().findItem(R.id.menu_search).getActionView()).setQuery("mh14", true);
        // Gives the search query time to filter the list before it is read.
        idleFor(300);
        // The texts come from the single matching row: its object number and its location.
        assertEquals(Arrays.asList("MH14PT0007", "Hinjewadi, Pune"), texts(list));
    }

    @Test
    public void guardFlagsAMovedObjectWithANotificationOrTheViolationScreen() {
        ActivityController<ParkingMapActivity> map = openParkingMap();
        startGuard(park(map.get(), "KA03EF9012"));
        // The guard's first check asks the server once, and a vehicle still in place is not
        // flagged.
        assertTrue(waitUntil(() -> asked("getParkingViolationObjectData") == 1, 5000));
        idleFor(300);
        assertFalse(table().get(0).isViolateStatus());

        // Driven off its parking place: flagged at the next check; the map is in front, so a notification.
        server.moveVehicle("1003", 13.05, 77.60);
        // One 30 s step triggers the next check, which sees the moved position.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(waitUntil(() -> table().get(0).isViolateStatus(), 5000));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(waitUntil(() -> shadowOf(notifications).getNotification(1003) != null, 5000));
        assertEquals("KA03EF9012", shadowOf(notifications).getNotification(1003).extras.getString(Notification.EXTRA_TEXT));
        // The foreground map gets a notification instead of a new activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The app in the background: the next check opens the violation screen.
        map.pause().stop();
        assertNotNull(nextViolationScreen());
    }

    @Test
    public void violationScreenSoundsTheSirenShowsTheObjectOnTheMapAndExits() {
        ActivityController<ParkingMapActivity> map = openParkingMap();
        startGuard(park(map.get(), "MH14PT0007"));
        map.pause().stop();
        server.moveVehicle("1007", 18.62, 73.76);
        ParkingViolationActivity alarm = nextViolationScreen();
        assertEquals(Collections.singletonList("MH14PT0007"), texts(alarm.rvViolationObject));
        // The violation screen starts the first created player.
        assertTrue(sirens.get(0).isPlaying());

        click(alarm.findViewById(R.id.btn_view_on_map));
        assertFalse(sirens.get(0).isPlaying());
        Intent intent = shadowOf(alarm).getNextStartedActivity();
        // The id list holds the moved vehicle, 1007, the same id passed to moveVehicle.
        assertArrayEquals(new int[]{1007}, intent.getIntArrayExtra("violationObjectId"));
        map = showMap(intent);
        RecyclerView list = map.get().findViewById(R.id.rv_object);
        View first = row(list, "MH14PT0007");
        // Opening the map with violation ids puts the flagged object at position 0, with its blink
        // background fully opaque.
        assertEquals(0, list.getChildAdapterPosition(first));
        assertEquals(1f, first.findViewById(R.id.bg_blink).getAlpha(), 0f);
        // The map clears the table once it has shown the violation.
        assertTrue(waitUntil(() -> table().isEmpty(), 5000));

        // Parked again where it stands now and driven off again: "exit" stops the alarm.
        park(map.get(), "MH14PT0007");
        map.pause().stop();
        server.moveVehicle("1007", 18.65, 73.70);
        ParkingViolationActivity again = nextViolationScreen();
        // Empties the queue of stopped services, so the final wait can only succeed on a stop that
        // happens after exit.
        while (shadowOf(app).getNextStoppedService() != null) { }
        click(again.findViewById(R.id.btn_exit));
        assertFalse(sirens.get(sirens.size() - 1).isPlaying());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The table empties and MainActivity (the maps are in the background) stops the guard.
        assertTrue(waitUntil(() -> shadowOf(app).getNextStoppedService() != null, 5000));
    }

    /**
     * Logs in, routes RxJava's computation timers to the test clock, opens Settings, taps the
     * parking panel and opens the parking map from the intent that tap started.
     */
    private ActivityController<ParkingMapActivity> openParkingMap() {
        screens.add(controllerOf(loginAs("admin", "admin123")));
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SettingActivity settings = open(SettingActivity.class, null).get();
        click(settings.findViewById(R.id.panel_parking));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ParkingMapActivity.class.getName(), intent.getComponent().getClassName());
        return showMap(intent);
    }

    /** Creates the parking map from the intent and waits for its first list of objects. */
    private ActivityController<ParkingMapActivity> showMap(Intent intent) {
        ActivityController<ParkingMapActivity> map = open(ParkingMapActivity.class, intent);
        RecyclerView list = map.get().findViewById(R.id.rv_object);
        // Each poll runs the clock's due actions, so the map's first load can complete. It waits
        // until all 7 objects are listed.
        waitUntil(() -> { clock.triggerActions(); return list.getAdapter().getItemCount() == 7; }, 10000);
        return map;
    }

    /** Switches "park" on for the object's row; returns the service start that the table's row brings. */
    private Intent park(ParkingMapActivity map, String number) {
        // Drains services started earlier, so the service captured below is the one this click
        // starts.
        while (shadowOf(app).getNextStartedService() != null) { }
        click(row(map.findViewById(R.id.rv_object), number).findViewById(R.id.sw_park));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent it read back out.
        assertTrue("no service started", waitUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 5000));
        return started[0];
    }

    private void startGuard(Intent intent) {
        // Creating the service and delivering one start command with the park intent is what a
        // real start would do. The later destroy in tearDown depends on guard being set here.
        guard = Robolectric.buildService(ParkingService.class, intent).create().startCommand(0, 1);
        // The condition is always false, so the clock's due actions are fired repeatedly for the
        // full 500 ms. This lets the guard's first check run.
        waitUntil(() -> { clock.triggerActions(); return false; }, 500);
    }

    /** Lets 30 s pass and builds the violation screen the guard then starts. */
    private ParkingViolationActivity nextViolationScreen() {
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Intent[] started = new Intent[1];
        assertTrue(waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(ParkingViolationActivity.class.getName(), started[0].getComponent().getClassName());
        // The violation screen is built from the exact intent the guard started, so it sees the
        // same extras.
        ParkingViolationActivity screen = open(ParkingViolationActivity.class, started[0]).get();
        waitUntil(() -> screen.rvViolationObject.getAdapter().getItemCount() > 0, 5000);
        return screen;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to a visible state. The
        // controller is recorded for tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** The list row showing the object number (scrolled into view). */
    private static View row(RecyclerView list, String number) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the positions laid out on screen, so each row is scrolled
            // into view before being looked up. Positions that are still unbound return null and
            // are skipped.
            list.scrollToPosition(i);
            idleFor(30);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && number.equals(((TextView) row.findViewById(R.id.tv_object_no)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + number);
    }

    /** The rows of the Room table now. */
    private List<ParkingObjectDetail> table() {
        List<List<ParkingObjectDetail>> rows = new ArrayList<>();
        LiveData<List<ParkingObjectDetail>> live = AppDatabase.getInstance(app).parkingObjectDao().getAllObjects();
        // A table read must go through LiveData. The first emission is captured, and the observer
        // is removed so it does not keep collecting.
        Observer<List<ParkingObjectDetail>> observer = rows::add;
        live.observeForever(observer);
        waitUntil(() -> !rows.isEmpty(), 5000);
        live.removeObserver(observer);
        return rows.get(0);
    }

    private static int asked(String action) {
        // Counts how many requests for this action the fake server has received so far.
        return Collections.frequency(server.requests(), action);
    }
}
