/*
 * Registers one notification channel on Android O and later when constructed, then builds
 * notifications that post to it. buildNotification reads the sound, custom sound and vibration
 * choices from AppPreferences, opens MainActivity on tap and adds a custom layout.
 * buildParkingNotification always uses the default sound and vibration and sets no tap action.
 * Callers such as showNotification create the helper first so the channel exists, then pass the
 * built notification to getNotificationManager().notify.
 */
package com.taltator.flitrack.vts.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

@SuppressLint("NewApi")
public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;
    /**
     * The channel id must equal the one both builders use. Registering an id that already exists
     * keeps that channel's original light and vibration settings, so later changes here do not
     * reach it.
     */
    public NotificationHelper(Context base) {
        super(base);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.taltator.flitrack.vts.ANDROID", "ANDROID CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    // To get notificationmanager instance
    public NotificationManager getNotificationManager() {
        // Looked up once and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    // To create a notification
    public NotificationCompat.Builder buildNotification(AppPreferences prefs, String title, String msg) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.taltator.flitrack.vts.ANDROID");

        //Creating intent
        Intent intent = new Intent(this, MainActivity.class);
        // This extra tells MainActivity that it was opened from the notification bar.
        intent.putExtra("openFromNotificationBar", true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are refreshed by the latest build.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Defining vibration pattern
        long[] pattern = {500, 500, 500, 500, 500};

        // Creating icon, sound and pass data and intent
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setTicker("" + getApplicationContext().getString(R.string.app_name));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        // The priority applies below Android O. From O onward the channel's default importance
        // governs instead.
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        // Check existing preferences for notifications and add it to the builder method
        if (prefs.isSound() && prefs.isCustomSound()) {
            // A custom sound needs both switches on, and it replaces the default Uri. With sound
            // off, no sound is set at all.
            soundUri = Uri.parse(prefs.getCustomSoundPath());
            notificationBuilder.setSound(soundUri);

        } else if (prefs.isSound()) {
            notificationBuilder.setSound(soundUri);
        }

        // The array alternates wait and vibrate lengths in milliseconds: wait 500, vibrate 500,
        // pause 500, vibrate 500, pause 500.
        if (prefs.isVibrate())
            notificationBuilder.setVibrate(pattern);

        // Add view on notification
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.lay_notify_view);
        views.setImageViewResource(R.id.iv_appicon, R.mipmap.ic_launcher);
        // The title argument appears only in this custom view. The standard content title is
        // always the app name.
        views.setTextViewText(R.id.tv_title, title);
        views.setTextViewText(R.id.tv_msg, msg);
        notificationBuilder.setContentIntent(pIntent);
        // Ongoing stops swipe dismissal, while auto-cancel removes the notification when it is
        // tapped and opens MainActivity.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContent(views);
        notificationBuilder.setAutoCancel(true);


        return notificationBuilder;
    }

    // To create a parking notification
    public NotificationCompat.Builder buildParkingNotification(String msg) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.taltator.flitrack.vts.ANDROID");

        // Defining vibration rpattern
        long[] pattern = {500, 500, 500, 500, 500};

        //Creating icon, sound and pass data and intent
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setTicker("" + getApplicationContext().getString(R.string.app_name));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentText(msg);
        notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.parking_violation));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        // Add sound and vibration
        notificationBuilder.setSound(soundUri);
        // Unlike buildNotification, sound and vibration here ignore the user's preferences, and no
        // content intent is set.
        notificationBuilder.setVibrate(pattern);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        return notificationBuilder;
    }

}
