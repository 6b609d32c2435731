/*
 * Handles the server's reply to a logout request from the settings screen. A SUCCESS status wipes
 * local state (notifications, stored preferences, the API service session), returns the app's
 * locale to the device language, closes the main and settings screens and opens activation. Other
 * replies and transport failures keep the user on the screen and show a message. Progress is
 * hidden first on every path.
 */
package com.taltator.flitrack.vts.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import app.core.network.api.model.ApiResponse;
import app.data.remote.api.common.SessionHelper;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

class LogoutCallback implements Callback<ApiResponse> {
  final SettingActivity activity;

  LogoutCallback(SettingActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    this.activity.showProgress(false);
    Log.e("Logout", "" + response.body());
    // The outer try keeps any exception thrown while tearing down the session from escaping the
    // callback.
    try {
      ApiResponse logout = response.body();
      String msg;
      if (logout != null) {
        // Only the exact string SUCCESS counts as a logout, and any other value shows the
        // try-again message. A null result also shows the try-again message.
        if ("SUCCESS".equals(logout.status)) {
          if (this.activity.deactivateDialog != null && this.activity.deactivateDialog.isShowing()) {
            this.activity.deactivateDialog.dismiss();
          }
          ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
          this.activity.getPreferenceHelper().clearAll();
          SessionHelper.resetApiService(this.activity);
          try {
            // Resources.getSystem reports the device's language rather than the app's own
            // configuration, so the app switches back to it. A failure while applying it only
            // shows a toast, and logout continues.
            String lan = Resources.getSystem().getConfiguration().locale.getLanguage();
            Context context = this.activity.context;
            try {
              Configuration configuration = context.getResources().getConfiguration();
              Locale locale = new Locale(lan);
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
          // MainActivity is finished through its static instance when one exists, which removes it
          // from the back stack before activation starts.
          if (MainActivity.instance != null)
            MainActivity.instance.finish();
          this.activity.startActivity(new Intent(this.activity, Activation.class));
          this.activity.finish();
        } else {
          msg = this.activity.getString(R.string.try_again);
          this.activity.showMessage(msg);
        }
      } else {
        msg = this.activity.getString(R.string.oops_something_wrong_server);
        this.activity.showMessage(msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable throwable) {
    this.activity.showProgress(false);
    String msg = this.activity.getString(R.string.oops_something_wrong_server);
    this.activity.showMessage(msg);
  }
}
