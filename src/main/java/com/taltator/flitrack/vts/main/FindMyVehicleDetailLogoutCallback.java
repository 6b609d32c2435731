/*
 * Handles the result of a logout request made from the vehicle detail screen. A body whose status
 * is "SUCCESS" dismisses any open dialog, clears stored preferences, cancels the app's
 * notifications, resets the app locale to the device's system language, closes the task's
 * activities and starts LoginActivity. Any other status, a missing body or a failed call shows a
 * message instead. Both callbacks hide the progress indicator first, so it does not stay visible
 * after the request ends.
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

class FindMyVehicleDetailLogoutCallback implements Callback<ApiResponse> {
    final FindMyVehicleDetail activity;

    FindMyVehicleDetailLogoutCallback(FindMyVehicleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        activity.showProgress(false);
        // Retrofit returns a null body when the server answers with an error code, so this log can
        // print "null".
        Log.e("Logout",""+response.body());
        try {
            ApiResponse baseBean = response.body();
            if (baseBean != null) {
                if ("SUCCESS".equals(baseBean.status)) {
                    if(activity.alertDialog != null){
                        activity.alertDialog.dismiss();
                    }
                    // Preferences are cleared before the app moves to the login screen, so that
                    // screen starts with no saved data.
                    activity.getPreferenceHelper().clearData();
                    NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancelAll();

                    // For Language Change
                    try {
                        // Resources.getSystem() reads the device configuration, not the app's. A
                        // language chosen inside the app is therefore replaced by the phone's own
                        // language; for example, an app set to one language on a phone set to
                        // another returns to the phone's language.
                        String deviceLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
                        try {
                            Resources res = activity.getResources();
                            // Change locale settings in the app.
                            Configuration conf = res.getConfiguration();
                            Locale locale = new Locale(deviceLanguage);
                            // Both the default JVM locale and the resource configuration are set,
                            // so that formatting calls and resource lookups use the same language.
                            Locale.setDefault(locale);
                            conf.locale = locale;
                            res.updateConfiguration(conf, res.getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(activity, "Error in Language Change.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // finishAffinity closes this activity and those below it in the task before
                    // the login screen starts, so Back cannot return to a screen of the logged-out
                    // user.
                    android.support.v4.app.ActivityCompat.finishAffinity(activity);
                    // NEW_TASK with CLEAR_TOP starts the login screen on its own even though the
                    // calling activities are finishing.
                    Intent intent = new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    activity.showMessage(activity.getString(R.string.try_again));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // An exception while handling the body is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.showProgress(false);
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }
}
