/*
 * Shared helpers for the map screen tests. They sign in, navigate the drawer, wait for a fragment
 * to resume and read what a map shows. Markers are turned back into model items through the
 * cluster renderer, so a cluster counts for all of its items. vehicles, numbers, position and
 * selectVehicle all build on itemsOnMap. openLiveTracking chains sign-in, drawer navigation and
 * the wait for seven vehicles, and is the starting point for the live tracking and playback tests.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.adapters.DrawerAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.globalgps.vts.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

/** Base of the dashboard and map screen tests (a phone-sized screen, so the maps fit their bounds). */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class MapScreenTest extends AppTest {

    public static MainActivity signIn() {
        return loginAs("admin", "admin123");
    }

    /** Signs in, then opens the main screen as the build of that package name does (activation stores it). */
    public static MainActivity signIn(String user, String password, String packageName) {
        // The package name is stored after login and before MainActivity launches, so it is in
        // place when the main screen starts.
        loginAs(user, password);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPackageName(packageName);
        return launch(MainActivity.class);
    }

    /**
     * A sorted set, so equality with the sets built from the map ignores order and duplicates.
     */
    public static TreeSet<String> setOf(String... items) {
        return new TreeSet<>(Arrays.asList(items));
    }

    /** The map an activity or fragment holds in a GoogleMap field. */
    public static GoogleMap mapOf(Object holder) {
        try {
            // Walks up the class chain because the map field may be declared in a superclass. The
            // first non-null GoogleMap field wins. Null comes back while none is set, which lets
            // callers poll this inside waitUntil.
            for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // setAccessible lets private fields be read.
                    field.setAccessible(true);
                    if (field.getType() == GoogleMap.class && field.get(holder) != null) return (GoogleMap) field.get(holder);
                }
            }
            return null;
        } catch (IllegalAccessException e) {
            // An inaccessible field becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    public static void drawer(MainActivity main, String label) {
        RecyclerView rows = main.findViewById(R.id.rv_drawer);
        DrawerAdapter adapter = (DrawerAdapter) rows.getAdapter();
        int i = 0;
        while (!label.equals(adapter.getLabelAt(i))) i++;
        // Scrolling to the row, then measuring and laying out at the current size, binds a holder
        // for row i. That gives findViewHolderForAdapterPosition a view to return for the click.
        rows.scrollToPosition(i);
        rows.measure(MeasureSpec.makeMeasureSpec(rows.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rows.getHeight(), MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        click(rows.findViewHolderForAdapterPosition(i).itemView);
    }

    /** The items on the map: each marker of the renderer gives its item, or the items of its cluster. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> itemsOnMap(GoogleMap map, DefaultClusterRenderer<?> renderer) {
        List<T> out = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // A marker stands either for one item or for a cluster; a cluster adds all of its
            // items.
            if (renderer.getClusterItem(marker) != null) out.add((T) renderer.getClusterItem(marker));
            if (renderer.getCluster(marker) != null) out.addAll((java.util.Collection<T>) renderer.getCluster(marker).getItems());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // The one-element array lets the lambda record the match. If more than one fragment of the
        // type is resumed, the last one found wins.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isResumed()) found[0] = f;
            return found[0] != null;
        }, 5000);
        return (T) found[0];
    }

    static List<LiveTrackingModel> vehicles(LiveTracking tracking) {
        return itemsOnMap(tracking.googleMap, tracking.clusterRenderer);
    }

    static TreeSet<String> numbers(LiveTracking tracking) {
        return vehicles(tracking).stream().map(LiveTrackingModel::getVehicleNo).collect(Collectors.toCollection(TreeSet::new));
    }

    static LatLng position(LiveTracking tracking, String number) {
        // findFirst().get() throws if that number is not on the map.
        return vehicles(tracking).stream().filter(m -> m.getVehicleNo().equals(number)).findFirst().get().getPosition();
    }

    /** Taps markers (a cluster zooms in) until the vehicle's own marker is tapped. */
    public static void selectVehicle(LiveTracking tracking, String number) {
        // Up to 10 rounds. Each round taps the first marker that is the vehicle or a cluster
        // holding it. A cluster tap zooms in, and the next round scans the new markers.
        for (int i = 0; i < 10; i++) {
            for (Marker marker : tracking.googleMap.getMarkers()) {
                LiveTrackingModel item = (LiveTrackingModel) tracking.clusterRenderer.getClusterItem(marker);
                Cluster<?> cluster = tracking.clusterRenderer.getCluster(marker);
                boolean own = item != null && item.getVehicleNo().equals(number);
                if (own || cluster != null && cluster.getItems().stream().anyMatch(o -> ((LiveTrackingModel) o).getVehicleNo().equals(number))) {
                    tracking.googleMap.clickMarker(marker);
                    // Waits 200 ms so the markers are redrawn after the tap before the next scan.
                    idleFor(200);
                    if (own) return;
                    // The break restarts the scan on the new marker set instead of going on
                    // through the old list.
                    break;
                }
            }
        }
        throw new AssertionError(number + " not on the map");
    }

    public static LiveTracking openLiveTracking() {
        MainActivity main = signIn();
        drawer(main, "Live Tracking");
        LiveTracking tracking = shown(main, LiveTracking.class);
        // Seven is the whole fleet of the test data, so every vehicle has been placed.
        assertTrue(waitUntil(() -> tracking.googleMap != null && numbers(tracking).size() == 7, 10000));
        return tracking;
    }
}
