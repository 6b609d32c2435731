/*
 * Drives the splash screen through its possible starts: a fresh install, a stored login, a logout
 * and a stored account the server now refuses. Each test opens SplashScreen through the shared
 * AppTest helpers and follows the activity chain it starts, waiting on the main looper. The login
 * tests first sign in through loginAs so that AppPreferences holds a session for the splash screen
 * to reuse.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.fcm.FirebaseMessegingReceiver;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashScreenTest extends AppTest {

    @Test
    public void newInstallOpensActivationAfterItsDelay() {
        SplashScreen splash = launch(SplashScreen.class);
        // Idling the looper for 2900 ms and then 100 ms more pins the splash delay to 3000 ms:
        // nothing has started just before that point, and Activation has started right at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Activation.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash screen finishes itself, so pressing back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginLogsInAgainByItself() {
        // Signing in stores the session that the next splash launch reads.
        MainActivity first = loginAs("admin", "admin123");
        // Play services would hand the push token to the app's messaging service; the host has none.
        Robolectric.setupService(FirebaseMessegingReceiver.class).onNewToken("push-token-1");
        first.finish();

        SplashScreen splash = launch(SplashScreen.class);
        // Reaching MainActivity with no login form in between shows the stored credentials were
        // sent again on their own.
        follow(splash, MainActivity.class, 10000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterALogoutTheLoginFormShowsAndSignsInAgain() {
        MainActivity main = loginAs("admin", "admin123");
        // Logging out asks for confirmation, and the positive button goes on to LoginActivity.
        click(main.findViewById(R.id.txtLogout));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        follow(main, LoginActivity.class, 10000).finish();

        SplashScreen splash = launch(SplashScreen.class);
        LoginActivity login = follow(splash, LoginActivity.class, 5000);
        // After a logout there is no stored login to try, so the splash screen leads straight to
        // the visible login form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.card_view).getVisibility());
        signIn(login, "admin", "admin123");
        follow(login, MainActivity.class, 10000);
    }

    @Test
    public void aRefusedSilentLoginEndsOnTheLoginForm() {
        loginAs("admin", "admin123").finish();
        Robolectric.setupService(FirebaseMessegingReceiver.class).onNewToken("push-token-1");
        // the stored account has been blocked since
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveLoginSession("103", 1, "blocked", "Admin", "1",
                "blocked123", "Asia/Kolkata", 0L, "HH:mm", "dd-MM-yyyy", 1, false, false, false);
        String blocked = "Your account is blocked. Please contact your administrator.";

        SplashScreen splash = launch(SplashScreen.class);
        // The refusal comes back as a dialog text, and the test polls for it for up to 10 s.
        assertTrue(waitUntil(() -> dialogTexts().contains(blocked), 10000));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog takes the splash screen to the login form instead of MainActivity.
        LoginActivity login = follow(splash, LoginActivity.class, 5000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.card_view).getVisibility());
        // the gate stays: the blocked account is refused again
        signIn(login, "blocked", "blocked123");
        assertTrue(waitUntil(() -> dialogTexts().contains(blocked), 10000));
    }
}
