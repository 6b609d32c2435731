/*
 * Retrofit callback for the add-device request. It clears the progress indicator first, then
 * passes a SUCCESS body's data, serialized to a JSON string, to
 * AddDeviceActivity.handleAddDeviceResponse. A missing body, another status or a network failure
 * shows the generic server error, and exceptions while handling show "error".
 */
package com.taltator.flitrack.vts.main;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class AddDeviceResultCallback implements Callback<ApiResponse> {
    final AddDeviceActivity activity;

    AddDeviceResultCallback(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Runs before anything that can throw, so every outcome of onResponse leaves progress
        // hidden.
        this.activity.showProgress(false);
        try {
            ApiResponse body = response.body();
            if (body == null) {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            } else if ("SUCCESS".equals(body.status)) {
                // The Gson data is turned back into JSON text, so the handler receives a string
                // rather than parsed objects.
                String jsonElement = body.data.toString();
                AddDeviceActivity.handleAddDeviceResponse(this.activity, jsonElement);
            } else {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e2) {
            this.activity.showMessage("error");
            e2.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable th) {
        this.activity.showProgress(false);
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
