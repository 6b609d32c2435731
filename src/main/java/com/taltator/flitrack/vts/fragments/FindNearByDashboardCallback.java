/*
 * Retrofit callback for the vehicle list that FindNearBy requests. Each row of a SUCCESS reply
 * becomes a DashboardDetailItem with its ID, number, type, status and coordinates, and the
 * finished list replaces the adapter's items in one setItems call. An empty list, a non-SUCCESS
 * status or a missing body leaves the adapter as it was and shows a toast. A network failure shows
 * the server-error toast through Utils.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class FindNearByDashboardCallback implements Callback<ApiResponse> {
    final FindNearBy findNearBy;

    FindNearByDashboardCallback(FindNearBy findNearBy) {

        this.findNearBy = findNearBy;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        try {
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                if ("SUCCESS".equals(apiResponse.status)) {
                    // With no rows the adapter keeps its current items and only the no-data toast
                    // appears.
                    if (apiResponse.data.size() > 0) {

                        ArrayList<DashboardDetailItem> orderPairArrayList = new ArrayList<>();

                        for (int i = 0; i < apiResponse.data.size(); i++) {
                            JsonObject record   =apiResponse.data.get(i);

                            // Every row must hold all six keys. A missing key makes get return
                            // null, the next call throws, and the catch shows "error"; the partly
                            // built list is dropped and the adapter is left untouched.
                            int vehicleId = record.get("VEHICLE_ID").getAsInt();
                            String vehicleNumber = record.get("VEHICLE_NUMBER").getAsString();
                            String vehicleStatus = record.get("VEHICLESTATUS").getAsString();
                            String vehicleType = record.get("VEHICLETYPE").getAsString();
                            // Coordinates stay as text here, unlike the live-tracking poll, which
                            // reads them as doubles.
                            String latitude = record.get("LAT").getAsString();
                            String longitude = record.get("LON").getAsString();

                            DashboardDetailItem liveTrackingModel = new DashboardDetailItem(vehicleId, vehicleNumber, vehicleType, vehicleStatus,  latitude, longitude);

                            orderPairArrayList.add(liveTrackingModel);

                        }

                        findNearBy.adapter.setItems(orderPairArrayList);
                    } else {
                        findNearBy.showToast(findNearBy.getHostActivity().getString(R.string.nodata_available));
                    }
                } else {
                    findNearBy.showToast(findNearBy.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                findNearBy.showToast(findNearBy.getHostActivity().getString(R.string.oops_something_wrong_server));
            }

        } catch (Exception e) {
            e.printStackTrace();
            findNearBy.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("ERROR", "Error in dd", t);
        Utils.showToast(findNearBy, R.string.oops_something_wrong_server);
    }
}
