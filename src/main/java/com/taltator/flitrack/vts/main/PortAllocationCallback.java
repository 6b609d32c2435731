/*
 * Fills AddDeviceActivity's port-allocation list from the server and opens it in a sheet. On a
 * SUCCESS body with at least one entry, the old items are cleared and each entry becomes a
 * PortAllocationItem. Each item carries its specification id, property name and category, plus a
 * spinner list of ports. The sheet is then made visible, handed the new list and set to state 3.
 * An empty data list changes nothing, while a null body, another status or a transport failure
 * shows the server error.
 */
package com.taltator.flitrack.vts.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

class PortAllocationCallback implements Callback<ApiResponse> {
    final AddDeviceActivity activity;

    PortAllocationCallback(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Progress is hidden before parsing, so it stops on every path, including a thrown parse
        // error.
        this.activity.showProgress(false);
        try {
            ApiResponse body = response.body();
            if (body == null) {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            } else if ("SUCCESS".equals(body.status)) {
                if (body.data.size() > 0) {
                    // Clearing and notifying first makes a second response replace the rows rather
                    // than append to them.
                    if (this.activity.portAllocationItems.size() > 0) {
                        this.activity.portAllocationItems.clear();
                        this.activity.portAllocationAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < body.data.size(); i++) {
                        JsonObject item = body.data.get(i);
                        int specificationId = item.get("MODELPORTSPECIFICATIONID").getAsInt();
                        String propertyName = item.get("PROPERTYNAME").getAsString();
                        String propertyCategory = item.get("PROPERTYCATEGORY").getAsString();
                        ArrayList portList = new ArrayList();
                        // The placeholder takes index 0 with id 0, so spinner index i above 0 maps
                        // to PORTALLOCATIONDATA entry i-1.
                        portList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                        JsonArray portData = item.get("PORTALLOCATIONDATA").getAsJsonArray();
                        for (int i2 = 0; i2 < portData.size(); i2++) {
                            JsonObject port = portData.get(i2).getAsJsonObject();
                            portList.add(new AddDeviceSpinnerItem(port.get("PORTALLOCATIONID").getAsInt(), port.get("PORTNAME").getAsString()));
                        }
                        this.activity.portAllocationItems.add(new PortAllocationItem(specificationId, propertyName, propertyCategory, portList));
                    }
                    AddDeviceActivity.setPortSheetVisible(this.activity, true);
                    this.activity.portAllocationAdapter.setPortAllocationItems(this.activity.portAllocationItems);
                    this.activity.portSheetBehavior.setState(3);
                }
            } else {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e3) {
            // A missing key or wrong type in any entry stops the loop. Items added before it stay
            // in the list, but the sheet is not opened.
            this.activity.showMessage("error");
            e3.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable th) {
        this.activity.showProgress(false);
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
