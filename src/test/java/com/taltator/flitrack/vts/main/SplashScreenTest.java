package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.fcm.FirebaseMessegingReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashScreenTest extends AppTest {

    @Test
    public void newInstallOpensActivationAfterItsDelay() {
        SplashScreen splash = launch(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Activation.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginLogsInAgainByItself() {
        MainActivity first = loginAs("admin", "admin123");
        // Play services would hand the push token to the app's messaging service; the host has none.
        Robolectric.setupService(FirebaseMessegingReceiver.class).onNewToken("push-token-1");
        first.finish();

        SplashScreen splash = launch(SplashScreen.class);
        follow(splash, MainActivity.class, 10000);
        assertTrue(splash.isFinishing());
    }
}
