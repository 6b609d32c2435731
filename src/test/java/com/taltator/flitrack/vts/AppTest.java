package com.taltator.flitrack.vts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.data.remote.api.common.SessionHelper;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.main.Activation;
import com.taltator.flitrack.vts.main.LoginActivity;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.FleetServer;

/**
 * Base of the tests that drive the app as a user would, against the fleet server stand-in
 * (stubs/server, started per test class with stubs/server/data.json; the names the app calls
 * reach it through stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static FleetServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FleetServer.start(0, Paths.get("stubs/server/data.json"))
                .listen(80).listen(81).listen(2131).listenHttps(443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApiClient() throws Exception {
        SessionHelper.resetApiService(RuntimeEnvironment.getApplication());
        controllers.clear();
        // Each test is a new install, but the JVM keeps the preferences singleton of the last one.
        Field preferences = AppPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers from the server arrive meanwhile). */
    protected static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper for the given time. */
    protected static void idleFor(long ms) {
        waitUntil(() -> false, ms);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The lifecycle driver of an activity made by launch/follow (e.g. pause().resume()). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controllerOf(T activity) {
        return (ActivityController<T>) controllers.get(activity);
    }

    /**
     * Waits until the activity starts the given one (the app's own startActivity), then creates it
     * from that intent, as the system would.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> next, long timeoutMs) {
        Intent[] started = new Intent[1];
        boolean found = waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(next.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        assertNotNull(from.getClass().getSimpleName() + " did not open " + next.getSimpleName(), found ? started[0] : null);
        return launch(next, started[0]);
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Answers the activity's pending permission request with "Allow" (the permissions are granted). */
    protected static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.checkSelfPermission(request.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last among those still showing (null when none is). */
    protected static Dialog shownDialog() {
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) last = dialog;
        return last;
    }

    /** The texts of the dialogs still showing. */
    protected static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
    protected static void clickDialogButton(int which) {
        click(((AlertDialog) shownDialog()).getButton(which));
    }

    /** Activates the install with a server name of data.json: the login screen opens. */
    protected static LoginActivity openLogin(String serverName) {
        Activation activation = launch(Activation.class);
        type(activation.findViewById(R.id.edActivationKey), serverName);
        click(activation.findViewById(R.id.btnActive));
        return follow(activation, LoginActivity.class, 10000);
    }

    /** Types the user and password into the login screen and presses login (allowing the permissions asked). */
    protected static void signIn(LoginActivity login, String user, String password) {
        type(login.findViewById(R.id.edUsername), user);
        type(login.findViewById(R.id.edPassword), password);
        click(login.findViewById(R.id.btnLogin));
        allowPermissions(login);
    }

    /** Activates the install with a server name of data.json and signs in through the login screen. */
    protected static MainActivity loginAs(String user, String password) {
        return loginAs("DEMO", user, password);
    }

    /** The same with another server name of data.json. */
    protected static MainActivity loginAs(String serverName, String user, String password) {
        LoginActivity login = openLogin(serverName);
        signIn(login, user, password);
        return follow(login, MainActivity.class, 10000);
    }
}
