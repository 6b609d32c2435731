/*
 * Tests the Settings screen, which each test reaches by signing in and tapping Settings in the
 * drawer. The tests cover the start-up screen used on the next start, the traffic layer and map
 * type applied to the stoppage map, disconnecting into Activation, password change checks and
 * signing in again, the support, permission and privacy pages, and the language choice.
 * clickDrawer lays out the drawer at a fixed size and clicks the row around a label, and withText
 * finds that label. mapOf waits for a map fragment's GoogleMap.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.fcm.FirebaseMessegingReceiver;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class SettingActivityTest extends AppTest {

    /** Signs in and opens Settings from the drawer. */
    public static SettingActivity openSettings(String user, String password) {
        // Robolectric's media player opens no sound file unless told what it holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = loginAs(user, password);
        clickDrawer(main, "Settings");
        return follow(main, SettingActivity.class, 3000);
    }

    static void clickDrawer(Activity main, String label) {
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        // Measuring and laying out the drawer at 800 by 8000 px lays out every item at once, so
        // any label can be found without scrolling.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 8000);
        // withText returns null when no view shows the label, and then getParent throws. The row
        // around the label is what gets clicked.
        click((View) withText(drawer, label).getParent());
    }

    /** The text view under root showing the text. */
    static View withText(View root, String text) {
        // The search is depth-first and pre-order, returns the first match, and returns null when
        // nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static AppPreferences prefs() {
        // A new instance on each call reads whatever is stored at the time of the call.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static String homeTag(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag();
    }

    @Test
    public void startUpScreenPickedIsTheHomeScreenOnTheNextStart() {
        SettingActivity settings = openSettings("admin", "admin123");
        assertEquals("Dashboard", homeTag(MainActivity.instance));
        click(settings.findViewById(R.id.tvStartUp));
        AlertDialog startUp = dialog();
        // The status option is what later makes "Vehicle Status" the home screen.
        click(startUp.findViewById(R.id.rbStatus));
        click(startUp.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(waitUntil(() -> !startUp.isShowing(), 5000));
        assertEquals("Start-up screen changed successfully", ShadowToast.getTextOfLatestToast());

        // The messaging service's token (Play services are not here to issue one at login).
        Robolectric.setupService(FirebaseMessegingReceiver.class).onNewToken("token-1");
        // Starting again from the splash screen leads to a new main screen, whose home fragment is
        // then checked.
        MainActivity next = follow(launch(SplashScreen.class), MainActivity.class, 10000);
        assertEquals("Vehicle Status", homeTag(next));
    }

    @Test
    public void trafficLayerAndMapTypeAreUsedByTheMapScreens() {
        SettingActivity settings = openSettings("admin", "admin123");
        click(settings.findViewById(R.id.vg_map_Setting));
        AlertDialog mapSettings = dialog();
        click(mapSettings.findViewById(R.id.chk_traffic));
        click(mapSettings.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialog must close at once when confirmed.
        assertFalse(mapSettings.isShowing());

        Intent stop = new Intent(settings, StoppageMap.class).putExtra("latitude", 23.03)
                .putExtra("longitude", 72.58).putExtra("vehicleNo", "GJ01AB1001");
        StoppageMap first = launch(StoppageMap.class, stop);
        GoogleMap map = mapOf(first);
        // A map screen opened after the setting is saved starts with traffic shown.
        assertTrue(map.isTrafficEnabled());
        ((Spinner) first.findViewById(R.id.spinnerMapType)).setSelection(2);
        idleFor(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        first.finish();

        // A fresh launch still shows satellite, so the spinner choice is stored, not only applied
        // to that one map.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapOf(launch(StoppageMap.class, stop)).getMapType());
    }

    static GoogleMap mapOf(Activity activity) {
        // A one-element array lets the callback set the result. The wait's result is ignored, so
        // null is returned if no map arrives within 3 s.
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment = (SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null, 3000);
        idleFor(100);
        return map[0];
    }

    @Test
    public void disconnectLogsOutAndOpensActivation() {
        SettingActivity settings = openSettings("admin", "admin123");
        click(settings.findViewById(R.id.swDeactivate));
        // Confirming the disconnect logs out, calls doLogout, clears the logged-in flag and
        // finishes Settings.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        follow(settings, Activation.class, 5000);
        assertTrue(server.requests().contains("doLogout"));
        assertFalse(prefs().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changePasswordChecksTheFieldsAndReplacesThePassword() {
        SettingActivity settings = openSettings("manager", "manager123");
        click(settings.findViewById(R.id.tvChangePass));
        AlertDialog change = dialog();
        // Empty fields are checked first with the old-password message. The retyped-password check
        // comes only after all three fields are filled.
        click(change.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Please enter old password", ShadowToast.getTextOfLatestToast());
        type(change.findViewById(R.id.txtOldPass), "manager123");
        type(change.findViewById(R.id.txtNewPass), "route66");
        type(change.findViewById(R.id.reyTypeNewPass), "route67");
        click(change.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Retyped password does not match", ShadowToast.getTextOfLatestToast());
        type(change.findViewById(R.id.reyTypeNewPass), "route66");
        click(change.getButton(AlertDialog.BUTTON_POSITIVE));
        // A successful change ends the session and opens login, where the toast is read.
        LoginActivity login = follow(settings, LoginActivity.class, 5000);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.edUsername), "manager");
        type(login.findViewById(R.id.edPassword), "manager123");
        click(login.findViewById(R.id.btnLogin));
        // The old password is refused before the new one is tried.
        assertTrue(waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid user name or password"), 5000));
        type(login.findViewById(R.id.edPassword), "route66");
        click(login.findViewById(R.id.btnLogin));
        // Granting permissions lets the login go on to main.
        allowPermissions(login);
        follow(login, MainActivity.class, 5000);
    }

    @Test
    public void supportPermissionsAndPrivacyPolicyOpenTheirPages() {
        SettingActivity settings = openSettings("dealer", "dealer123");
        click(settings.findViewById(R.id.panelSupportContact));
        SupportContactActivity support = follow(settings, SupportContactActivity.class, 3000);
        // The WebView's shadow records the last URL loaded, which is the support page.
        assertEquals("https://support.example", shadowOf((WebView) support.findViewById(R.id.wvSupportContact)).getLastLoadedUrl());

        // The login asked for both permissions; location is taken back.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(settings.findViewById(R.id.panelPermission));
        PermissionActivity permissions = follow(settings, PermissionActivity.class, 3000);
        RecyclerView list = permissions.findViewById(R.id.rv_permission_list);
        // Row 0 is the phone-state permission with its text, and it keeps the granted icon.
        assertEquals("[Phone State, Identify this device at login]", texts(list.getChildAt(0)).toString());
        assertEquals(R.drawable.ic_permission_true, iconOf(list.getChildAt(0)));
        assertEquals(R.drawable.ic_cancel, iconOf(list.getChildAt(1)));
        // Tapping the denied row opens this package's application details page in system settings.
        click(list.getChildAt(1));
        Intent asked = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, asked.getAction());
        assertEquals("package:" + permissions.getPackageName(), asked.getDataString());

        // Main is reached through its static instance, while Settings is still open on top of it.
        clickDrawer(MainActivity.instance, "Privacy Policy");
        PrivacyPolicy policy = follow(MainActivity.instance, PrivacyPolicy.class, 3000);
        assertEquals("http://www.fleet-portal.example/privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    static int iconOf(View row) {
        // getCreatedFromResId gives the drawable's source resource id, which is compared with the
        // icon resources.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_permission)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void languageChoiceIsSavedAndApplied() {
        SettingActivity settings = openSettings("admin", "admin123");
        View row = settings.findViewById(R.id.vg_language);
        // The row is GONE, yet performing a click on it still runs its listener and opens the
        // dialog.
        assertEquals(View.GONE, row.getVisibility());
        click(row);
        AlertDialog languages = dialog();
        click(withText(languages.findViewById(R.id.rv_language), "Spanish"));
        click(languages.getButton(AlertDialog.BUTTON_POSITIVE));
        // The choice finishes Settings, then stores "es", sets the resources' locale and the
        // default locale, and opens login.
        assertTrue(waitUntil(settings::isFinishing, 5000));
        assertEquals("es", prefs().getLanguage());
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("es", Locale.getDefault().getLanguage());
        follow(settings, LoginActivity.class, 5000);
    }
}
