/*
 * Handles the vehicle list reply for DailyTravelFragment. It clears the stored search filter and
 * hides the progress bar. For a successful reply with rows, it builds a DailyTravelItem from each
 * row's VEHICLEID, VEHICLENO and VEHICLETYPE and gives the list to the adapter. A null body or a
 * status other than "SUCCESS" shows a server-error toast, and a successful reply with no rows
 * changes nothing more. Exceptions thrown while parsing are only printed, so a bad row leaves the
 * adapter as loadVehicleList left it, which is empty.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import app.core.network.api.model.ApiResponse;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VehicleListCallback implements Callback<ApiResponse> {
    final DailyTravelFragment fragment;

    VehicleListCallback(DailyTravelFragment dashboardfragment) {
        fragment = dashboardfragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            fragment.getPrefs().setSearchFilter("");
            fragment.progressBar.setVisibility(View.INVISIBLE);
            ApiResponse value = response.body();

            if (value != null) {
                if ("SUCCESS".equals(value.status)) {
                    if (value.data.size() > 0) {
                        fragment.emptyView.setVisibility(View.GONE);
                        ArrayList<DailyTravelItem> list = new ArrayList<>();
                        for (int i = 0; i < (value.data).size(); i++) {
                            JsonObject dashBoardElements = (value.data).get(i);

                            // These keys differ from the ones DailyTravelDetailCallback reads;
                            // each must be present, or get returns null and the getAs call throws.
                            int vehicle_id = dashBoardElements.get("VEHICLEID").getAsInt();
                            String vehicle_no = dashBoardElements.get("VEHICLENO").getAsString();
                            String vehicletype = dashBoardElements.get("VEHICLETYPE").getAsString();

                            list.add(new DailyTravelItem(vehicle_id, vehicletype, vehicle_no));
                        }
                        fragment.adapter.setItems(list);
                    }
                }
                else{
                    fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
                }
            }
            else{
                fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A failed request changes only the spinner and shows a toast, so the list cleared before
        // the request stays empty.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
    }
}
