/*
 * Reports the outcome of the language update started from the language dialog. Only a body whose
 * status is SUCCESS applies the change: it shows a confirmation, calls changeLanguage on the
 * activity and dismisses the dialog. Any other reply, and any network failure, shows the generic
 * error and leaves the dialog open.
 */
package com.taltator.flitrack.vts.main;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class LanguageUpdateCallback implements Callback<ApiResponse> {
    final LanguageDialogShowListener owner;

    LanguageUpdateCallback(LanguageDialogShowListener owner) {
        this.owner = owner;
    }

    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> e) {
        // Progress is hidden before the body is inspected, so every response path clears it.
        this.owner.activity.showProgress(false);
        ApiResponse body = e.body();
        if (body == null || !"SUCCESS".equals(body.status)) {
            SettingActivity settingActivity = this.owner.activity;
            settingActivity.showMessage(settingActivity.getString(R.string.oops_something_wrong_server));
            return;
        }
        SettingActivity settingActivity = this.owner.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.language_has_been_changed_successfully));
        this.owner.activity.changeLanguage();
        this.owner.activity.languageDialog.dismiss();
    }

    public void onFailure(Call<ApiResponse> call, Throwable throwable) {
        SettingActivity settingActivity = this.owner.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.oops_something_wrong_server));
        this.owner.activity.showProgress(false);
    }
}
