package com.taltator.flitrack.vts.fcm;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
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
        String title = (String) remoteMessage.getData().get("title");
        String message = (String) remoteMessage.getData().get("body");

        // The notification and the "notificationData" broadcast happen only when both preference
        // flags are set.
        if (prefs.isLoggedIn() && prefs.isSwState()) {
            showNotification(title, message);
            getApplicationContext().sendBroadcast(new Intent("notificationData"));
        }
    }

    // Called when the messaging service issues a new registration token: it is kept as the FCM
    // token that the login sends to the server.
    @Override
    public void onNewToken(String token) {
        prefs.setFcmToken(token);
    }

    // Method to display notification
    public void showNotification(String title, String msg) {
        try {
            // Defining Notification Builder
            NotificationCompat.Builder notificationBuilder = notificationHelper.buildNotification(prefs, title, msg);

            // Generate unique notification id
            lastNotificationId = (int) System.currentTimeMillis();

            // Getting instance of NotificationManager
            NotificationManager notificationManager = notificationHelper.getNotificationManager();

            // Issue the notification
            notificationManager.notify(lastNotificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
