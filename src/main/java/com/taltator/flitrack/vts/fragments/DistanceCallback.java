/*
 * Handles the distance summary reply for DistanceFragment. It clears the stored filter, hides the
 * progress bar, and turns each JSON row into a DistanceSummaryItem that is added to the fragment's
 * list and adapter. An empty data list shows the no-data text, while a missing body or a
 * non-SUCCESS status shows a server error toast. A network failure shows that toast only if the
 * fragment is still added and the call was not cancelled.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import util.Utils;
import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.models.DistanceSummaryItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class DistanceCallback implements Callback<ApiResponse> {
    final DistanceFragment fragment;

    DistanceCallback(DistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        try {
            // The stored filter is cleared on every reply, before the body is checked.
            fragment.getPrefs().setFilter("");
            if (fragment.progressBar != null)
                fragment.progressBar.setVisibility(View.INVISIBLE);
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                if ("SUCCESS".equals(apiResponse.status)) {

                    int dataLength = apiResponse.data.size();
                    if (dataLength > 0) {
                        try {
                            fragment.tvNoData.setVisibility(View.GONE);
                            // Each row needs all five keys. A missing key makes get return null,
                            // so getAsString throws; the inner catch logs it, and rows parsed so
                            // far stay in items but never reach the adapter.
                            for (int i = 0; i < apiResponse.data.size(); i++) {
                                com.google.gson.JsonObject object = apiResponse.data.get(i);
                                String vehicleNumber = object.get("VEHICLE_NUMBER").getAsString();
                                String runningDistance = object.get("RUNNINGDISTANCE").getAsString();
                                int vid = object.get("VEHICLE_ID").getAsInt();
                                String type = object.get("VEHICLE_TYPE").getAsString();
                                String distanceUnit = object.get("DISTANCEUNIT").getAsString();
                                DistanceSummaryItem item = new DistanceSummaryItem(vid, vehicleNumber, type, runningDistance, distanceUnit);
                                fragment.items.add(item);
                            }
                            // The adapter gets the full list only after every row parses.
                            fragment.adapter.addItems(fragment.items);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.tvNoData.setText(fragment.getHostActivity().getString(R.string.no_data));
                        fragment.tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            fragment.showToast("error");
            e.printStackTrace();
            Log.e("ERROR", "excption", e);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Checks isAdded before using the fragment's views and strings; cancelled calls show
        // nothing.
        if (fragment.isAdded() && !call.isCanceled()) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            Utils.showToast(fragment, R.string.oops_something_wrong_server);
        }
    }
}
