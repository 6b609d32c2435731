/*
 * Handles the Retrofit reply to DashboardDetailFragment's vehicle list request. A successful reply
 * with rows replaces fragment.items with one DashboardDetailItem per JSON row and passes that list
 * to the adapter. A successful reply with no rows shows a "no data" text in noDataView, and a null
 * body or any other status shows a server-error toast. onFailure logs the throwable, hides the
 * spinner and shows the same toast.
 */
package com.taltator.flitrack.vts.reports;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DashboardDetailCallback implements Callback<ApiResponse> {
    final DashboardDetailFragment fragment;

    DashboardDetailCallback(DashboardDetailFragment dashboarddetailfragment) {
        fragment = dashboarddetailfragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // The spinner is hidden before parsing, so it is gone even when a row throws and the
            // catch shows "error".
            fragment.progressBar.setVisibility(View.INVISIBLE);
            ApiResponse value = response.body();

            if (value != null) {
                if ("SUCCESS".equals(value.status)) {
                    // noDataView is hidden for any successful reply and is shown again below only
                    // when the row list is empty.
                    fragment.noDataView.setVisibility(View.GONE);
                    if (value.data.size() > 0) {
                        // fragment.items is cleared and then refilled with this response's rows.
                        // If a row throws, the rows before it stay
                        // in items but the adapter is not updated.
                        fragment.items.clear();
                        for (int i = 0; i < (value.data).size(); i++) {
                            JsonObject dashBoardElements = (value.data).get(i);
                            // Each row needs VEHICLE_ID, VEHICLE_NUMBER, VEHICLESTATUS, LOCATION
                            // and VEHICLETYPE; a missing key makes the getAs call throw.
                            int vehicle_id = dashBoardElements.get("VEHICLE_ID").getAsInt();
                            String vehicle_no = dashBoardElements.get("VEHICLE_NUMBER").getAsString();
                            String status = dashBoardElements.get("VEHICLESTATUS").getAsString();
                            String location = dashBoardElements.get("LOCATION").getAsString();
                            String vehicle_type = dashBoardElements.get("VEHICLETYPE").getAsString();

                            DashboardDetailItem dashboardDetailItem = new DashboardDetailItem(vehicle_id, vehicle_no, status, location, vehicle_type);
                            fragment.items.add(dashboardDetailItem);
                        }
                        // The fragment's own items list is passed here; it is the same list that
                        // ItemCountInputFilter checks for emptiness.
                        fragment.adapter.setItems(fragment.items);
                    } else {
                        fragment.noDataView.setText(fragment.getHostActivity().getString(R.string.no_data));
                        fragment.noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("ERROR", "Error in dd", t);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
