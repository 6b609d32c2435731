/*
 * Fills the add-device screen's user selector from a Retrofit call. A "SUCCESS" body becomes a
 * list that starts with a "--Select--" entry with id 0, followed by one item per data object built
 * from its USERID and USERNAME. Any other status, a missing body or a failed call shows a
 * server-error message. An exception while reading the objects shows "error" and leaves the
 * adapter unchanged.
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

class UserListCallback implements Callback<ApiResponse> {
    final AddDeviceActivity activity;

    UserListCallback(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            ApiResponse baseBean = response.body();
            if (baseBean != null) {
                if ("SUCCESS".equals(baseBean.status)) {
                    ArrayList<AddDeviceSpinnerItem> arrayList = new ArrayList<>();
                    // The placeholder at index 0, with id 0, makes the selector start with no real
                    // user chosen. With two users from the server, the adapter holds three items.
                    arrayList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                    for (int i = 0; i < baseBean.data.size(); i++) {
                        JsonObject object = baseBean.data.get(i);
                        // getAsInt fails when USERID is missing (get returns null) or is not
                        // numeric. The catch below turns that failure into the "error" message.
                        int id = object.get("USERID").getAsInt();
                        String name = object.get(("USERNAME")).getAsString();
                        arrayList.add(new AddDeviceSpinnerItem(id, name));
                    }
                    activity.userAdapter.setItems(arrayList);
                } else {
                    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            activity.showMessage("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }

}
