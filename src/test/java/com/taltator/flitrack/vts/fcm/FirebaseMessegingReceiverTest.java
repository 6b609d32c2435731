/*
 * Checks the push path end to end: a data message goes to the app's messaging service, which must
 * post a notification only while alerts are on. A tap on that notification must lead to the alert
 * report and a new login. Settings are opened as the admin user through SettingActivityTest's
 * helpers.
 */
package com.taltator.flitrack.vts.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.SettingActivity;
import com.taltator.flitrack.vts.main.SettingActivityTest;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FirebaseMessegingReceiverTest extends AppTest {

    /**
     * Builds a message with data keys only and hands it to onMessageReceived of a newly set-up
     * service, so each push runs through the service's own handling.
     */
    static void push(String title, String body) {
        Robolectric.setupService(FirebaseMessegingReceiver.class).onMessageReceived(
                new RemoteMessage.Builder("104857600123@fcm.googleapis.com")
                        .addData("title", title).addData("body", body).build());
    }

    @Test
    public void alertPushIsShownWhileNotificationsAreOnAndItsTapOpensTheAlertReport() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingActivity settings = SettingActivityTest.openSettings("admin", "admin123");
        click(settings.findViewById(R.id.tvAlert));
        AlertDialog alerts = SettingActivityTest.dialog();
        click(alerts.findViewById(R.id.swNotification));
        push("Overspeed", "GJ01AB1001 at 92 km/h");
        // The first toggle of swNotification turned notifications off, which this empty manager
        // proves.
        assertEquals(0, shadowOf(manager).size());

        click(alerts.findViewById(R.id.swNotification));
        // With notifications back on, choosing a sound starts the system ringtone picker for a
        // result. Its answer is fed back by hand, and the picked URI must end up in the
        // preferences as the custom sound path.
        click(alerts.findViewById(R.id.lay_change_notification));
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/31");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), new AppPreferences(app).getCustomSoundPath());
        push("Overspeed", "GJ01AB1001 at 92 km/h");
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("com.taltator.flitrack.vts.ANDROID", notification.getChannelId());
        assertEquals(Arrays.asList("Overspeed", "GJ01AB1001 at 92 km/h"),
                texts(notification.contentView.apply(app, new FrameLayout(app))));

        // Requests made so far are counted first, so the wait below searches only later ones; e.g.
        // with 12 earlier requests it looks from index 12 on.
        int logins = server.requests().size();
        // Replays the tap as the system would: MainActivity is built from the content intent's
        // saved intent and must forward to AlertReport and log in again.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        follow(opened, AlertReport.class, 5000);
        assertTrue(waitUntil(() -> server.requests().subList(logins, server.requests().size()).contains("doLogin"), 5000));
    }
}
