/*
 * Handles the reply to a mobile-setting update for either the port or the startup screen, chosen
 * by updateType. On SUCCESS, a port_info update stores the adapter's selected port in preferences
 * and closes the port dialog. Any other type stores the activity's startUpScreen and closes the
 * startup dialog. Each outcome ends in a single message, and progress is hidden before the body is
 * read.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class PortUpdateResponseCallback implements Callback<ApiResponse> {
    final SettingActivity activity;
    /**
     * Setting key the request was made for; it selects which preference and dialog the success
     * path updates.
     */
    final String updateType;

    PortUpdateResponseCallback(SettingActivity settingActivity, String updateType) {
        this.activity = settingActivity;
        this.updateType = updateType;
    }

    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> e) {
        this.activity.showProgress(false);
        try {
            String string;
            BaseActivity obj;
            ApiResponse body = e.body();
            if (body == null) {
                obj = this.activity;
                string = this.activity.getString(R.string.oops_something_wrong_server);
            } else if ("SUCCESS".equals(body.status)) {
                Log.e("Success : ", "Success port update");
                // The match ignores case, so "PORT_INFO" also takes the port path. Every other
                // value is treated as a startup-screen update.
                if (this.updateType.equalsIgnoreCase("port_info")) {
                    // The port is read from the adapter again when the reply arrives, so the
                    // stored value is the selection at that moment.
                    this.activity.getPreferences().setPort(this.activity.portSettingAdapter.getSelectedValue());
                    this.activity.portDialog.dismiss();
                    obj = this.activity;
                    string = this.activity.getString(R.string.port_save_successfully);
                } else {
                    this.activity.getPreferences().setStartupScreen(this.activity.startUpScreen);
                    this.activity.startUpDialog.dismiss();
                    obj = this.activity;
                    string = this.activity.getString(R.string.startup_screen_changed_successfully);
                }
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
        SettingActivity settingActivity = this.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.oops_something_wrong_server));
    }
}
