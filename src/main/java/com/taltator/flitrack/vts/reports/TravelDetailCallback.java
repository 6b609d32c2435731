/*
 * Fills the owning TravelDetail screen from the reply of a travel detail request by writing
 * straight into its fields. The callback keeps no state of its own. Each data row is read field by
 * field into the screen's travelItems list, and that list then goes to the adapter. Any other
 * outcome only hides the progress bar and shows a message.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import app.core.network.api.model.ApiResponse;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.TravelItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of getTravelDetailSummary: turns each per-day row into a TravelItem and hands
 * the list to TravelDetail's adapter with the distance unit the screen was opened with.
 */
class TravelDetailCallback implements Callback<ApiResponse> {
    final TravelDetail travelDetail;

    TravelDetailCallback(TravelDetail travelDetail) {
        this.travelDetail = travelDetail;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // The bar is hidden before the body is read, so the success, error and exception paths
            // all end with it gone.
            travelDetail.progressBar.setVisibility(View.INVISIBLE);
            ApiResponse value = response.body();
            if (value != null && "SUCCESS".equals(value.status)) {
                // The list is cleared before the size check, so an empty reply also leaves it
                // empty. Only the non-empty branch calls setItems.
                travelDetail.travelItems.clear();
                if (value.data.size() > 0) {
                    for (int i = 0; i < value.data.size(); i++) {
                        JsonObject row = value.data.get(i);
                        String company = row.get("COMPANY").getAsString();
                        String date = row.get("DATE").getAsString();
                        String running = row.get("RUNNINGTIME").getAsString();
                        String idle = row.get("IDELTIME").getAsString();
                        String stop = row.get("STOPTIME").getAsString();
                        String inactive = row.get("INACTIVETIME").getAsString();
                        String avg = row.get("AVGSPEED").getAsString();
                        String max = row.get("MAXSPEED").getAsString();
                        String distance = row.get("RUNNINGDISTANCE").getAsString();
                        String alert = row.get("ALERT").getAsString();
                        String vehicleType = row.get("VEHICLE_TYPE").getAsString();
                        travelDetail.travelItems.add(new TravelItem(company, date, running, idle, stop, inactive,
                                avg, max, distance, alert, vehicleType));
                    }
                    travelDetail.noDataText.setVisibility(View.GONE);
                    travelDetail.adapter.setItems(travelDetail.travelItems, travelDetail.extraData);
                } else {
                    travelDetail.noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                travelDetail.showServerError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            travelDetail.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        travelDetail.progressBar.setVisibility(View.INVISIBLE);
        travelDetail.showServerError();
    }
}
