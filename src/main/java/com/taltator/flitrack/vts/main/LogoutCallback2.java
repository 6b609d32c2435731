package com.taltator.flitrack.vts.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.Locale;

class LogoutCallback2 implements d_2<c_2> {
    final FindMyVehicle vehicle;

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        vehicle.setLoading(false);
        Log.e("Logout", "" + response.a());

        try {
            c_2 body = response.a();
            if (body != null) {
                if (body.a.equals("SUCCESS")) {
                    if (vehicle.alertDialog != null)
                        vehicle.alertDialog.dismiss();
                    vehicle.getPrefs().clear();
                    NotificationManager notificationManager = (NotificationManager) vehicle.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();

                    // restore the system language
                    try {
                        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();

                        try {
                            Context context_l = vehicle;
                            Context context = context_l;
                            Configuration conf = context.getResources().getConfiguration();
                            Locale locale = new Locale(lang);
                            Locale.setDefault(locale);
                            conf.locale = locale;
                            context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(vehicle, "Error in Language Change.");
                        }

                    }catch (Exception e){e.printStackTrace();}

                    vehicle.finish();
                    vehicle.startActivity(new Intent(vehicle, LoginActivity.class));
                } else {
                    vehicle.showMessage(vehicle.getString(R.string.try_again));

                }
            } else {
                vehicle.showMessage(vehicle.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    LogoutCallback2(FindMyVehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        vehicle.setLoading(false);
        vehicle.showMessage(vehicle.getString(R.string.oops_something_wrong_server));
    }
}
