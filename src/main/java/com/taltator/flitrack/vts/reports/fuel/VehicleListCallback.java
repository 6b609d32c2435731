/*
 * Handles the vehicle list reply for FuelVehicleListFragment. A successful non-empty reply
 * rebuilds vehicleItems with one DailyTravelItem per JSON row and passes it to the adapter. An
 * empty success shows the no-data text. A non-success status, a missing body or a network failure
 * shows the server-error toast. Both paths hide the progress bar.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.view.View;

import com.google.gson.JsonObject;

import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;

class VehicleListCallback implements retrofit2.Callback<app.core.network.api.model.ApiResponse> {
    final FuelVehicleListFragment fragment;

    VehicleListCallback(FuelVehicleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<app.core.network.api.model.ApiResponse> call, Response<app.core.network.api.model.ApiResponse> response) {

        try {
            // The stored selected value is reset on every reply, whether or not it succeeds.
            fragment.getPrefs().setSelectedValue("");

                fragment.progressBar.setVisibility(View.INVISIBLE);
                app.core.network.api.model.ApiResponse vResponse = response.body();
                if (vResponse != null) {
                    // Only the exact status "SUCCESS" counts. Putting the literal first avoids a
                    // NullPointerException when status is null.
                    if ("SUCCESS".equals(vResponse.status)) {

                        if (vResponse.data.size() > 0) {
                            fragment.noDataText.setVisibility(View.GONE);
                            // Rows are appended to vehicleItems; each response clears that list
                            // first, so a refresh does not duplicate rows.
                            fragment.vehicleItems.clear();
                            for (int i = 0; i < vResponse.data.size(); i++) {
                                JsonObject vehicle = vResponse.data.get(i);
                                // Each row needs all four keys. A missing key makes get return
                                // null, so the chained call throws. The outer catch only prints
                                // it, and the adapter keeps its old items.
                                int vehicleId = vehicle.get("VEHICLEID").getAsInt();
                                String vehicleNo = vehicle.get("VEHICLENO").getAsString();
                                String vehicleType = vehicle.get("VEHICLETYPE").getAsString();
                                String spdUnit = vehicle.get("SPEED_UNIT").getAsString();
                                DailyTravelItem item = new DailyTravelItem(vehicleId, vehicleType, vehicleNo, spdUnit);
                                fragment.vehicleItems.add(item);
                            }
                            // The adapter receives the fragment's own list instance, so both refer
                            // to the same rows.
                            fragment.adapter.setItems(fragment.vehicleItems);
                        } else {
                            fragment.noDataText.setText(fragment.getHostActivity().getResources().getString(R.string.no_data));
                            fragment.noDataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
                    }
                } else {
                    fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
                }

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onFailure(retrofit2.Call<app.core.network.api.model.ApiResponse> call, Throwable t) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
    }
}
