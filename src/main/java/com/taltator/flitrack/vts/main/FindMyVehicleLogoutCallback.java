/*
 * Handles the logout reply for FindMyVehicle. The loading state is cleared on every outcome. Only
 * a body whose status is exactly SUCCESS dismisses the dialog, clears getPrefs, cancels all
 * notifications, resets the app locale to the system language and replaces the task with
 * LoginActivity. Any other status asks the user to try again, and a null body or a transport
 * failure shows the server error. Exceptions thrown while handling the reply are printed and
 * otherwise dropped.
 */
package com.taltator.flitrack.vts.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Locale;

class FindMyVehicleLogoutCallback implements Callback<ApiResponse> {
    final FindMyVehicle vehicle;

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Loading is cleared before the body is read, so the indicator stops even when the
        // handling below throws.
        vehicle.setLoading(false);
        Log.e("Logout", "" + response.body());

        try {
            ApiResponse body = response.body();
            if (body != null) {
                if ("SUCCESS".equals(body.status)) {
                    if (vehicle.alertDialog != null)
                        vehicle.alertDialog.dismiss();
                    vehicle.getPrefs().clear();
                    NotificationManager notificationManager = (NotificationManager) vehicle.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();

                    // restore the system language
                    try {
                        // Resources.getSystem() reads the device configuration rather than the
                        // app's, and only its language code is kept; a system locale of fr-CA
                        // yields plain fr.
                        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();

                        try {
                            Context context_l = vehicle;
                            Context context = context_l;
                            Configuration conf = context.getResources().getConfiguration();
                            Locale locale = new Locale(lang);
                            // The JVM default and the activity's resource configuration are both
                            // set, so locale-aware formatting and later resource lookups follow
                            // the reset language.
                            Locale.setDefault(locale);
                            conf.locale = locale;
                            context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(vehicle, "Error in Language Change.");
                        }

                    }catch (Exception e){e.printStackTrace();}

                    Intent loginIntent = new Intent(vehicle, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                    // pressing back on the login screen does not return here.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    vehicle.finish();
                    vehicle.startActivity(loginIntent);
                } else {
                    // A status other than SUCCESS leaves the preferences and notifications
                    // untouched.
                    vehicle.showMessage(vehicle.getString(R.string.try_again));

                }
            } else {
                vehicle.showMessage(vehicle.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    FindMyVehicleLogoutCallback(FindMyVehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        vehicle.setLoading(false);
        vehicle.showMessage(vehicle.getString(R.string.oops_something_wrong_server));
    }
}
