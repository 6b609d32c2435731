/*
 * Retrofit callback that fills the add-device theme spinner from the server's theme list. A
 * SUCCESS body yields one entry per returned object, built from its THEMEID and THEMENAME fields.
 * Other statuses, a missing body and network failures show the generic server error, and parse
 * exceptions show "error".
 */
package com.taltator.flitrack.vts.main;

import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

class AddDeviceThemeCallback implements Callback<ApiResponse> {
    final AddDeviceActivity activity;

    AddDeviceThemeCallback(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            ApiResponse body = response.body();
            if (body == null) {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            } else if ("SUCCESS".equals(body.status)) {
                // Unlike the location list, no placeholder entries are added, so position 0 is the
                // first real theme.
                ArrayList themeList = new ArrayList();
                if (body.data.size() > 0) {
                    for (int i = 0; i < body.data.size(); i++) {
                        JsonObject item = body.data.get(i);
                        themeList.add(new AddDeviceSpinnerItem(item.get("THEMEID").getAsInt(), item.get("THEMENAME").getAsString()));
                    }
                    // This sits inside the size check: an empty theme list leaves the adapter's
                    // current items as they were instead of clearing them.
                    this.activity.themeAdapter.setSpinnerItems(themeList);
                }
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
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
