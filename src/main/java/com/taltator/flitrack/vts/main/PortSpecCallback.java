/*
 * Turns the server's port-specification list for a device model into PortAllocationItem rows on
 * EditGpsDevice. Each JSON entry gives a spec id, a property name, a category and its allowed port
 * allocations. Entries whose property name is a key in device.portSpecifications come out
 * selected, with that device's port name and device port-spec id. The rebuilt list is then handed
 * to portAllocationAdapter. Any status other than SUCCESS, or a null body, shows the generic
 * server error.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class PortSpecCallback implements Callback<ApiResponse> {

    final EditGpsDevice device;

    PortSpecCallback(EditGpsDevice device) {
        this.device = device;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        device.showProgress(false);
        try {
            ApiResponse object = response.body();
            if (object != null) {
                if ("SUCCESS".equals(object.status)) {
                    // An empty data list leaves the existing rows and adapter untouched.
                    if (object.data.size() > 0) {
                        // Old rows are cleared and the adapter notified before refilling. The same
                        // list object is later passed to setItems.
                        if (device.portAllocationItems.size() > 0) {
                            device.portAllocationItems.clear();
                            device.portAllocationAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < object.data.size(); i++) {
                            JsonObject portSpec = object.data.get(i);
                            // If any of these keys is missing, Gson's get returns null and the
                            // call throws. The catch below then only logs, so the rows added so
                            // far stay in the list but setItems is not reached.
                            int modelPortSpecId = portSpec.get("MODELPORTSPECIFICATIONID").getAsInt();
                            String propertyName = portSpec.get("PROPERTYNAME").getAsString();
                            String propertyCategory = portSpec.get("PROPERTYCATEGORY").getAsString();

                            boolean selected = false;
                            String portName = "", devicePorSpId = "";
                            // Each portSpecifications value is a String array: index 0 is the port
                            // name and index 1 is the device port-spec id. Unmatched specs keep
                            // false and empty strings.
                            if (device.portSpecifications.containsKey(propertyName)) {
                                selected = true;
                                portName = ((String[]) device.portSpecifications.get(propertyName))[0];
                                devicePorSpId = ((String[]) device.portSpecifications.get(propertyName))[1];
                                Log.e("YESSSSSSSSS", portName);
                                Log.e("YESS>devicePorSpId : ", devicePorSpId);
                            }

                            // Index 0 is always a placeholder with id 0. For example, two
                            // allocations from the server give a three-entry spinner list: the
                            // placeholder, then the allocations in server order.
                            ArrayList<AddDeviceSpinnerItem> deviceSpinnerItems = new ArrayList<>();
                            AddDeviceSpinnerItem item = new AddDeviceSpinnerItem(0, "--Select--");
                            deviceSpinnerItems.add(item);
                            JsonArray portAllocationData = portSpec.get("PORTALLOCATIONDATA").getAsJsonArray();

                            for (int j = 0; j < portAllocationData.size(); j++) {
                                JsonObject portAllocationInstance = portAllocationData.get(j).getAsJsonObject();
                                int portAllocationId = portAllocationInstance.get("PORTALLOCATIONID").getAsInt();
                                String allocationName = portAllocationInstance.get("PORTNAME").getAsString();

                                AddDeviceSpinnerItem deviceSpinnerItem = new AddDeviceSpinnerItem(portAllocationId, allocationName);
                                deviceSpinnerItems.add(deviceSpinnerItem);
                            }
                            PortAllocationItem portAllocationItem = new PortAllocationItem(selected, devicePorSpId, modelPortSpecId, propertyName, propertyCategory, deviceSpinnerItems, portName);
                            device.portAllocationItems.add(portAllocationItem);
                        }
                        // Called only after every entry has parsed.
                        device.portAllocationAdapter.setItems(device.portAllocationItems);
                    }
                } else {
                    device.showMessage(device.getString(R.string.oops_something_wrong_server));
                }
            } else {
                device.showMessage(device.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A transport failure hides progress and shows the same generic error as a bad reply.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        device.showProgress(false);
        device.showMessage(device.getString(R.string.oops_something_wrong_server));
    }
}
