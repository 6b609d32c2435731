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
import android.support.v4.app.aa;
import android.widget.RemoteViews;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

@SuppressLint("NewApi")
public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;
    public NotificationHelper(Context base) {
        super(base);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel ID must match the one passed to every builder below; creating an
            // existing channel again does not reset user settings.
            NotificationChannel channel = new NotificationChannel("com.taltator.flitrack.vts.ANDROID", "ANDROID CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // This call also caches the manager in the field.
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    // To get notificationmanager instance
    public NotificationManager getNotificationManager() {
        // The manager is fetched once and reused.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    // To create a notification
    public aa buildNotification(AppPreferences prefs, String title, String msg) {

        aa notificationBuilder = new aa(getApplicationContext(), "com.taltator.flitrack.vts.ANDROID");

        //Creating intent
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("openFromNotificationBar", true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, whose extras are updated each time.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Defining vibration pattern
        long[] pattern = {500, 500, 500, 500, 500};

        // Creating icon, sound and pass data and intent
        notificationBuilder.c(R.mipmap.ic_launcher);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.d("" + getApplicationContext().getString(R.string.app_name));
        notificationBuilder.a(System.currentTimeMillis());
        notificationBuilder.b(msg);
        notificationBuilder.c(getString(R.string.app_name));
        notificationBuilder.b(Notification.PRIORITY_HIGH);

        // Check existing preferences for notifications and add it to the builder method
        if (prefs.isSound() && prefs.isCustomSound()) {
            // The stored path is parsed as a URI.
            soundUri = Uri.parse(prefs.getCustomSoundPath());
            notificationBuilder.a(soundUri);

        } else if (prefs.isSound()) {
            notificationBuilder.a(soundUri);
        }

        if (prefs.isVibrate())
            notificationBuilder.a(pattern);

        // Add view on notification
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.lay_notify_view);
        views.setImageViewResource(R.id.iv_appicon, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.tv_title, title);
        views.setTextViewText(R.id.tv_msg, msg);
        notificationBuilder.a(pIntent);
        notificationBuilder.b(true);
        notificationBuilder.a(views);
        notificationBuilder.a(true);


        return notificationBuilder;
    }

    // To create a parking notification
    public aa buildParkingNotification(String msg) {

        aa notificationBuilder = new aa(getApplicationContext(), "com.taltator.flitrack.vts.ANDROID");

        // Defining vibration rpattern
        long[] pattern = {500, 500, 500, 500, 500};

        //Creating icon, sound and pass data and intent
        notificationBuilder.c(R.mipmap.ic_launcher);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.d("" + getApplicationContext().getString(R.string.app_name));
        notificationBuilder.a(System.currentTimeMillis());
        notificationBuilder.b(msg);
        notificationBuilder.c(getApplicationContext().getString(R.string.parking_violation));
        notificationBuilder.b(Notification.PRIORITY_HIGH);

        // Add sound and vibration
        notificationBuilder.a(soundUri);
        notificationBuilder.a(pattern);
        notificationBuilder.b(true);
        notificationBuilder.a(true);
        return notificationBuilder;
    }

}
