/*
 * Handles the server's reply to a password change made from SettingActivity. The progress
 * indicator is hidden on every reply and on failure. A non-success status shows the server's
 * message. On success, the dialog is closed, the locale is reset to the system language, the
 * session is cleared, and the user is sent to LoginActivity. A null body or a failed call shows
 * the generic server error.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

class ChangePasswordCallback implements Callback<ApiResponse> {

    final SettingActivity activity;

    ChangePasswordCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        activity.showProgress(false);
        try {
            ApiResponse object = response.body();
            if (object != null) {
                // The language is taken from this same reply before the message is chosen, so that
                // reply decides which text is shown.
                if (object.defaultLanguage != null)
                    activity.defaultLanguage = object.defaultLanguage;
                if (!"SUCCESS".equals(object.status)) {
                    String userMsg = object.message;
                    // In a local language, localMessage replaces message; if localMessage is null,
                    // the plain message is still shown.
                    if (AppUtils.isLocalLanguage(activity.defaultLanguage)) {
                        String localMsg = object.localMessage;
                        if (localMsg != null) {
                            userMsg = localMsg;
                        }
                    }
                    activity.showMessage(userMsg);
                } else {
                    if (activity.passwordDialog != null && activity.passwordDialog.isShowing())
                        activity.passwordDialog.dismiss();
                    // Sets the activity's context and the process default back to the system
                    // language, as the activation screen does.
                    String deviceDefaultLanguage;
                    try {
                        deviceDefaultLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
                        Context context = activity.context;
                        try {
                            Configuration configuration = context.getResources().getConfiguration();
                            Locale locale = new Locale(deviceDefaultLanguage);
                            Locale.setDefault(locale);
                            configuration.locale = locale;
                            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(context, "Error in Language Change.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The session is cleared and both the settings screen and, when present,
                    // MainActivity are finished before LoginActivity opens. The success message is
                    // shown last.
                    activity.getSession().clearSession();
                    activity.finish();
                    // MainActivity.instance may be null, e.g. after process recreation.
                    if (MainActivity.instance != null)
                        MainActivity.instance.finish();
                    activity.openActivity(LoginActivity.class);
                    activity.showMessage(activity.getString(R.string.password_change_successfully));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // Any unexpected error while handling the reply shows the literal text "error".
            activity.showMessage("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.showProgress(false);
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }
}
