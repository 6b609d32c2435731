/*
 * Handles the Retrofit reply to DailyTravelDetail's travel request. It hides the progress bar,
 * turns each JSON row of a successful reply into a DailyTravelItem and hands the whole list to the
 * screen's adapter at once. An empty successful reply shows noDataView instead, and a null body or
 * a status other than "SUCCESS" shows a server-error toast. An exception thrown while reading
 * rows, such as one caused by a missing key, is caught and shown as an "error" toast. The adapter
 * then keeps its previous items, because setItems is reached only after every row has been parsed.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import app.core.network.api.model.ApiResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DailyTravelDetailCallback implements Callback<ApiResponse> {
    final DailyTravelDetail dailyTravelDetail;

    DailyTravelDetailCallback(DailyTravelDetail dailytraveldetail) {
        dailyTravelDetail = dailytraveldetail;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // The spinner is hidden first, so it goes away on every outcome of a delivered reply,
            // including the exceptions caught below.
            dailyTravelDetail.progressBar.setVisibility(View.INVISIBLE);
            ApiResponse value = response.body();
            if (value != null) {
                if ("SUCCESS".equals(value.status)) {
                    if (value.data.size() > 0) {
                        dailyTravelDetail.noDataView.setVisibility(View.GONE);
                        ArrayList<DailyTravelItem> dtlist = new ArrayList<>();
                        for (int i = 0; i < value.data.size(); i++) {
                            JsonObject dailyTravelElements = value.data.get(i);
                            // Each key must be present: JsonObject.get returns null for a missing
                            // key, and the getAs call on that null throws, which ends up in the
                            // catch block.
                            int vehicle_id = dailyTravelElements.get("VEHICLE_ID").getAsInt();
                            String company = dailyTravelElements.get("COMPANY").getAsString();
                            String vehicletype = dailyTravelElements.get("VEHICLETYPE").getAsString();
                            String vehicle_no = dailyTravelElements.get("VEHICLE_NUMBER").getAsString();
                            String ignition = dailyTravelElements.get("IGNITION").getAsString();
                            String date_time = dailyTravelElements.get("DATETIME").getAsString();
                            String distance = dailyTravelElements.get("DISTANCE").getAsString();
                            String avg_speed = dailyTravelElements.get("AVGSPEED").getAsString();
                            String location = dailyTravelElements.get("LOCATION").getAsString();
                            // LAT and LON must be readable as doubles; a value that is not numeric
                            // makes getAsDouble throw.
                            LatLng lat_lang = new LatLng(dailyTravelElements.get("LAT").getAsDouble(), dailyTravelElements.get("LON").getAsDouble());
                            dtlist.add(new DailyTravelItem(vehicle_id, vehicletype, vehicle_no, date_time, distance, avg_speed, ignition, location, lat_lang, company));
                        }
                        dailyTravelDetail.adapter.setItems(dtlist);
                    } else {
                        dailyTravelDetail.noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dailyTravelDetail.showToast(dailyTravelDetail.getString(R.string.oops_something_wrong_server));
                }
            } else {
                dailyTravelDetail.showToast(dailyTravelDetail.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            dailyTravelDetail.showToast("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network or conversion failure only hides the spinner and shows a toast; the adapter
        // and noDataView keep their current state.
        dailyTravelDetail.progressBar.setVisibility(View.INVISIBLE);
        dailyTravelDetail.showToast(dailyTravelDetail.getString(R.string.oops_something_wrong_server));
    }
}
