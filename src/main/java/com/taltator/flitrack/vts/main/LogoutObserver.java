/*
 * Retrofit callback for the logout request, acting on the MainActivity it holds. Both the response
 * and the failure path first hide the progress indicator. A body whose status is not SUCCESS shows
 * a try-again message, while an empty body or a failed call shows the server error message. Most
 * of onResponse sits in one catch that only prints the stack trace, so a step that throws there
 * silently skips the steps after it.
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

/**
 * Handles the logout response.
 * On SUCCESS: clear session, notifications, timer, reset the language, then go to LoginActivity.
 */
class LogoutObserver implements Callback<ApiResponse> {

    final MainActivity activity;

    LogoutObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
        activity.showProgress(false);
        Log.e("Logout", "" + response.body());
        try {
            final ApiResponse baseModel = response.body();
            if (baseModel != null) {
                if ("SUCCESS".equals(baseModel.status)) {

                    if (activity.logoutDialog != null) {
                        activity.logoutDialog.dismiss();
                    }

                    activity.getSessionManager().clear();

                    NotificationManager manager =
                            (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancelAll removes every notification this app has posted, not only those
                    // tied to the tracked vehicles.
                    manager.cancelAll();

                    // The timer cancel and the locale reset share a catch that only prints, so if
                    // either throws, the activity is still finished and the login screen still
                    // opens.
                    try {
                        if (activity.refreshTimer != null) {
                            activity.refreshTimer.cancel();
                        }

                        // Reset the app locale to the system language
                        String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
                        Context context = activity.context;
                        try {
                            Resources resources = context.getResources();
                            Configuration configuration = resources.getConfiguration();
                            Locale locale = new Locale(languageCode);
                            // Both the JVM default and the resources configuration are set, so
                            // later string lookups and locale-based formatting follow the device
                            // language.
                            Locale.setDefault(locale);
                            configuration.locale = locale;
                            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(context, "Error in Language Change.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The main screen is finished before the login screen starts, so going back
                    // from login does not return to it.
                    activity.finish();
                    // Take the user back to login
                    Intent i = new Intent(activity.context, LoginActivity.class);
                    activity.startActivity(i);
                } else {
                    activity.showMessage(activity.getString(R.string.try_again));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.showProgress(false);
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }
}
