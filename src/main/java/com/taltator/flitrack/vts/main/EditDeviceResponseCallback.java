/*
 * Turns the server reply to a device edit request into user feedback. Every reply first hides the
 * progress indicator. On success it shows a confirmation and closes the screen. An error that
 * carries a message shows that message, localized when possible. A missing body or an error
 * without a message shows the generic server error, and a network failure does the same.
 */
package com.taltator.flitrack.vts.main;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class EditDeviceResponseCallback implements Callback<ApiResponse> {
    final EditGpsDevice activity;

    EditDeviceResponseCallback(EditGpsDevice editGpsDevice) {
        this.activity = editGpsDevice;
    }

    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> e) {
        try {
            this.activity.showProgress(false);
            String string;
            BaseActivity obj;
            // Retrofit leaves body() null for unsuccessful HTTP responses, so those fall into the
            // generic error branch.
            ApiResponse body = e.body();
            if (body == null) {
                obj = this.activity;
                string = this.activity.getString(R.string.oops_something_wrong_server);
            } else if ("SUCCESS".equals(body.status)) {
                this.activity.showMessage(this.activity.getString(R.string.device_data_updated_successfully));
                // finish() closes the edit screen after the confirmation, and the return skips the
                // shared showMessage at the end.
                this.activity.finish();
                return;
            } else if (body.message != null) {
                // A language sent by the server overrides the activity's stored one, so the branch
                // below and later replies use it.
                String languageCode = body.defaultLanguage;
                if (languageCode != null) {
                    this.activity.language = languageCode;
                }
                // Outside English, show the localized message when the locale is supported
                if (this.activity.language.equals("en")) {
                    this.activity.showErrorMessage(body.message);
                } else if (AppUtils.isLocaleAvailable(this.activity.language)) {
                    // The localized text falls back to body.d when missing. When the locale is
                    // unavailable, the plain message is shown.
                    String str = body.localMessage;
                    if (str == null) {
                        str = body.message;
                    }
                    this.activity.showErrorMessage(str);
                } else {
                    this.activity.showErrorMessage(body.message);
                }
                return;
            } else {
                obj = this.activity;
                string = this.activity.getString(R.string.oops_something_wrong_server);
            }
            obj.showMessage(string);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void onFailure(Call<ApiResponse> call, Throwable throwable) {
        this.activity.showProgress(false);
        EditGpsDevice editGpsDevice = this.activity;
        editGpsDevice.showMessage(editGpsDevice.getString(R.string.oops_something_wrong_server));
    }
}
