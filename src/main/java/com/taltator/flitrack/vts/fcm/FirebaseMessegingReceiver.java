package com.taltator.flitrack.vts.fcm;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.aa;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taltator.flitrack.vts.extra.AppPreferences;

public class FirebaseMessegingReceiver extends FirebaseMessagingService {
    private AppPreferences prefs;
    private NotificationHelper notificationHelper;
    public static int lastNotificationId;

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = new AppPreferences(this);
        notificationHelper = new NotificationHelper(this);
    }

    // Method called when received data from firebase server
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FCM", "Call onMessageReceived\n" + remoteMessage);
        String title = (String) remoteMessage.b().get("title");
        String message = (String) remoteMessage.b().get("body");

        // The notification and the "notificationData" broadcast happen only when both preference
        // flags are set.
        if (prefs.isLoggedIn() && prefs.isSwState()) {
            showNotification(title, message);
            getApplicationContext().sendBroadcast(new Intent("notificationData"));
        }
    }

    // Method to display notification
    public void showNotification(String title, String msg) {
        try {
            // Defining Notification Builder
            aa notificationBuilder = notificationHelper.buildNotification(prefs, title, msg);

            // Generate unique notification id
            lastNotificationId = (int) System.currentTimeMillis();

            // Getting instance of NotificationManager
            NotificationManager notificationManager = notificationHelper.getNotificationManager();

            // Issue the notification
            notificationManager.notify(lastNotificationId, notificationBuilder.a());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
