package com.taltator.flitrack.vts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltator.flitrack.vts.fcm.FirebaseMessegingReceiver;
import com.taltator.flitrack.vts.main.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README, "Start"): launches the app from its launcher activity, SplashScreen, under
 * Robolectric with a fresh install, against the fleet server stand-in (stubs/server/data.json,
 * started as for the tests), lets it run its own start, then saves a picture of the screen
 * reached (target/start/screen.png, or -Dstart.png=FILE) and prints its visible texts.
 * <p>
 * With -Dstart.user=USER -Dstart.password=PASSWORD (and -Dstart.server=NAME, default DEMO) the
 * install first gets a stored login: the app's own activation and login screens run once with
 * these values, the push token that Play services would issue (there are none on this host)
 * reaches the app's messaging service, and the app starts again from SplashScreen, which logs in
 * by itself.
 * <p>
 * Not a test (Surefire runs only *Test classes): main() runs it through JUnitCore and exits,
 * since Robolectric's main thread is not a daemon.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start extends AppTest {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user");
        if (user != null) {
            Activity main = loginAs(System.getProperty("start.server", "DEMO"), user, System.getProperty("start.password", ""));
            Robolectric.setupService(FirebaseMessegingReceiver.class).onNewToken("push-token-" + Long.toHexString(System.nanoTime()));
            main.finish();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            System.out.println("stored login: " + user + " (activation and login ran once), starting again");
        }
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        screen = runUntilSettled(screen, Long.getLong("start.settle", 8000), 90000);

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : texts(decor)) System.out.println("  " + text.replace('\n', ' '));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            for (String text : texts(window)) System.out.println("  " + text.replace('\n', ' '));
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("start.png", "target/start/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /**
     * Runs the app in about real time (the main looper's clock moves with the wall clock) and
     * opens every activity it starts, until no new one comes for settleMs; returns the screen in
     * front.
     */
    private static Activity runUntilSettled(Activity first, long settleMs, long limitMs) {
        Activity front = first;
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < settleMs && System.currentTimeMillis() - start < limitMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<?> type = Class.forName(next.getComponent().getClassName());
                    if (Activity.class.isAssignableFrom(type)) {
                        System.out.println("opened: " + type.getSimpleName());
                        front = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                        lastChange = System.currentTimeMillis();
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("started outside the app: " + next);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return front;
    }
}
