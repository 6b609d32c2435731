/*
 * Handles the server's answer to an add-device request for AddDeviceActivity. It always clears the
 * loading state first. It then closes the screen on a "SUCCESS" status and otherwise shows the
 * server's message, or a generic error when there is no body.
 */
package com.taltator.flitrack.vts.main;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class AddDeviceCallback implements Callback<ApiResponse> {

  final AddDeviceActivity activity;

  AddDeviceCallback(AddDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable t) {
    activity.setLoading(false);
    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
  }

  @Override
  public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    try {
      activity.setLoading(false);
      ApiResponse deviceResponse = response.body();
      if (deviceResponse != null) {
        // The language is updated first, so the locale check below uses the default language sent
        // in this same reply.
        if (deviceResponse.defaultLanguage != null) {
          activity.language = deviceResponse.defaultLanguage;
        }
        if ("SUCCESS".equals(deviceResponse.status)) {
          activity.showMessage(activity.getString(R.string.success));
          activity.finish();
        } else {
          String message = deviceResponse.message;
          // The localized text replaces the plain message only when the language is supported and
          // the reply carries one; otherwise the plain message is shown.
          if (AppUtils.isLocaleAvailable(activity.language) && deviceResponse.localMessage != null) {
            message = deviceResponse.localMessage;
          }
          activity.showMessage(message);
        }
      } else {
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
