/*
 * Handles the reply to RfIdReport's request and writes straight into that report's fields.
 * onResponse hides the progress bar first. On a "SUCCESS" status it rebuilds report.items from
 * each JSON row and passes them to the adapter, or shows the no-data text when the data array is
 * empty. A null body or any other status shows the server-error toast, as does a transport failure
 * in onFailure. An exception while parsing shows a short "error" toast instead.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.RfIdItem;
import com.taltator.globalgps.vts.R;

import app.core.network.api.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RfIdReportCallback implements Callback<ApiResponse> {
    final RfIdReport report;

    RfIdReportCallback(RfIdReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // The bar is hidden before parsing, so even an exception leaves the bar
            // hidden.
            this.report.pbReport.setVisibility(View.INVISIBLE);
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                if ("SUCCESS".equals(apiResponse.status)) {
                    int i;
                    // Old rows are removed and the list refreshed first, so the new reply replaces
                    // the previous rows rather than adding to them.
                    if (this.report.items.size() > 0) {
                        this.report.items.clear();
                        this.report.adapter.notifyDataSetChanged();
                    }
                    if (apiResponse.data.size() > 0) {
                        for (i = 0; i < apiResponse.data.size(); i++) {
                            JsonObject object = apiResponse.data.get(i);
                            // Each row must carry all six keys with non-null values: a missing key
                            // makes get return null, a JSON null makes getAsString throw, and
                            // either case ends in the catch below.
                            String vehicleID = object.get("VEHICLE_ID").getAsString();
                            String companyName = object.get("COMPANYNAME").getAsString();
                            String branchName = object.get("BRANCHNAME").getAsString();
                            String rfId = object.get("RFID").getAsString();
                            String weaponType = object.get("WEAPONTYPE").getAsString();
                            String dateTime = object.get("DATETIME").getAsString();
                            // RfIdItem takes the values in this order, which differs from the
                            // order they are read above.
                            this.report.items.add(new RfIdItem(vehicleID, rfId, weaponType, companyName, branchName, dateTime));
                        }
                        // The no-data text is hidden before the list is shown, in case an earlier
                        // empty reply left it visible.
                        this.report.tvNoData.setVisibility(View.GONE);
                        this.report.adapter.setItems(this.report.items);
                        return;
                    }
                    this.report.tvNoData.setText(this.report.activity5.getString(R.string.no_data));
                    // An empty list shows the no-data text.
                    this.report.tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                this.report.showToast(this.report.activity5.getString(R.string.oops_something_wrong_server));
                return;
            }
            this.report.showToast(this.report.activity5.getString(R.string.oops_something_wrong_server));
        } catch (Exception e) {
            this.report.showToast("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // The bar is hidden here too, so it never stays visible after a failed call.
        this.report.pbReport.setVisibility(View.INVISIBLE);
        this.report.showToast(this.report.activity5.getString(R.string.oops_something_wrong_server));
    }
}
