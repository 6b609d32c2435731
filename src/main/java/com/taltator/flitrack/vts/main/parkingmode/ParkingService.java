/*
 * Runs as a foreground service that checks parked objects for violations every 30 seconds.
 * onCreate posts the ongoing notification and starts the poll; ViolationCheckObserver stores the
 * subscription and calls checkParkingViolations on each tick. Each check sends the stored
 * parking-object JSON to the server and marks the reported objects as violating in the database.
 * It then either opens ParkingViolationActivity or posts one notification for each watched object.
 * ParkingMapActivity starts and stops this service according to the stored parked objects.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observable;

import app.data.remote.api.common.SessionHelper;

import com.app.remote.api.client.ApiService;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.fcm.NotificationHelper;
import com.taltator.flitrack.vts.models.ParkedObjectBean;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;
import com.webservice.api.common.model.ApiResponse;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ParkingService extends Service {

    /**
     * The polling subscription, set by ViolationCheckObserver and disposed in onDestroy.
     */
    Disposable disposable;
    private NotificationHelper notificationHelper;
    private AppPreferences sessionManager;

    public ParkingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationHelper = new NotificationHelper(this);
        sessionManager = new AppPreferences(this);

        String CHANNEL_ID = "android.support.v4".concat("_notification_id");
        String channelName = "android.support.v4".concat("_notification_name");

        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later need a notification channel; it is created once and reused on later
        // starts, and importance none keeps the ongoing notification from alerting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                int importance = NotificationManager.IMPORTANCE_NONE;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setColor(ContextCompat.getColor(this, R.color.ActionBar));
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.notification_message));

        Notification notification = builder.build();
        // This is called from onCreate so the service meets the foreground requirement when
        // started through startForegroundService. Id 100 identifies the ongoing notification.
        startForeground(100, notification);

        try {
            // The first check runs at once, then one runs every 30 000 ms.
            Observable.interval(0L, 30 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ViolationCheckObserver(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling. A restart under START_STICKY calls onCreate again, which starts a new
        // poll.
        if (disposable != null)
            disposable.dispose();
    }

    final void checkParkingViolations() {
        SessionHelper.getClient(this)
                .create(ApiService.class)
                .getParkingViolationObjectData("getParkingViolationObjectData", sessionManager.getUserId(),
                        sessionManager.getParkingObjectData(), null, null, null, null, null)
                .onErrorReturn(e -> ApiResponse.errorResponse())
                .flatMap(response -> {
                    // A failed call arrives here as ApiResponse.errorResponse() instead of ending
                    // the stream with an error. Only a successful response with data takes any
                    // action.
                    if (response.isSuccess()) {
                        if (response.getData().size() > 0) {
                            List<ParkedObjectBean> notificationObjectList = new ArrayList<>();
                            List<Integer> violatedObjectIds = new ArrayList<>();

                            // Every reported id is marked as violating, but only ids also in the
                            // stored parking id list get a notification. Ids are compared as
                            // strings because ParkingMapActivity stores them that way, so 42
                            // matches "42".
                            for (ParkedObjectBean parkedObjectBean : response.getData()) {
                                violatedObjectIds.add(parkedObjectBean.getObjectId());

                                if (sessionManager.getParkingObjectIds().contains(String
                                        .valueOf(parkedObjectBean.getObjectId())))
                                    notificationObjectList.add(parkedObjectBean);
                            }

                            // These are the rows that the violating-objects observers in both
                            // activities read.
                            ParkingObjectDao parkingObjectDao = AppDatabase.getInstance(this)
                                    .parkingObjectDao();
                            ((ParkingObjectDaoImpl) parkingObjectDao)
                                    .updateViolateStatus(violatedObjectIds, true);

                            // The violation screen opens when ReportConstants.enabled is false or
                            // the preference allows it. FLAG_ACTIVITY_NEW_TASK is needed to start
                            // an activity from a service.
                            if (!ReportConstants.enabled || AppPreferences.getInstance(this).isViolationScreenEnabled())
                                startActivity(new Intent(this, ParkingViolationActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            else {
                                try {
                                    for (ParkedObjectBean object : notificationObjectList) {
                                        NotificationCompat.Builder builder = notificationHelper
                                                .buildParkingNotification(object.getObjectNumber());
                                        NotificationManager manager = notificationHelper.getNotificationManager();
                                        // The object id is used as the notification id, so a
                                        // repeat violation for the same object replaces its
                                        // earlier notification.
                                        manager.notify(object.getObjectId(), builder.build());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Emit the response again as a single-item stream
                    ObjectHelper.requireNonNull(response, "item is null");
                    return RxJavaPlugins.onAssembly(new ObservableJust<>(response));
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tells the system to recreate the service if it is killed, which runs onCreate again and
        // restarts the polling.
        return START_STICKY;
    }
}
