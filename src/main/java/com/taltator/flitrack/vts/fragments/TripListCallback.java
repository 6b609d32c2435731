/*
 * Retrofit callback for the reply that LiveTracking waits for before its add-trip dialog. The
 * first row supplies tripPrefix, tripDescriptionText, dateFormatPattern and the time format;
 * tripCalendar is then set from tripPrefix, and showAddTripDialog opens. Loading is switched off
 * on every path, including the catch and onFailure.
 */
package com.taltator.flitrack.vts.fragments;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.Date;

class TripListCallback implements Callback<ApiResponse> {

    final LiveTracking tracking;

    TripListCallback(LiveTracking liveHolder) {
        tracking = liveHolder;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        try {
            ApiResponse listResponse = response.body();
            // A null body turns loading off and shows a retry message.
            if (listResponse != null) {
                tracking.showLoading(false);
                // A SUCCESS reply with no rows still opens the dialog, with the calendar at the
                // current time.
                if ("SUCCESS".equals(listResponse.status)) {
                    if (listResponse.data.size() > 0) {
                        com.google.gson.JsonObject data = listResponse.data.get(0);
                        tracking.tripPrefix = data.get("DATETIME").getAsString();
                        tracking.tripDescriptionText = data.get("INFORMATION").getAsString();
                        tracking.dateFormatPattern =data.get("DATEFORMAT").getAsString();
                        tracking.setTimeFormat(data.get("TIMEFORMAT").getAsString());
                        // Blank or "--" means no date, so the calendar starts now. Any other value
                        // is read as milliseconds since the epoch; non-numeric text throws into
                        // the catch, which shows "error" instead of the dialog.
                        if (tracking.tripPrefix.equalsIgnoreCase("")
                                || tracking.tripPrefix.equalsIgnoreCase("--")){
                            tracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                        } else {
                            tracking.tripCalendar.setTime(new Date(Long.valueOf(tracking.tripPrefix)));
                        }
                    }else {
                        tracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                    }
                    tracking.showAddTripDialog();
                } else {
                    tracking.showToast(tracking.getString(R.string.try_again));
                }
            } else {
                tracking.showLoading(false);
                tracking.showToast(tracking.getString(R.string.try_again));
            }
        } catch (Exception e) {
            tracking.showLoading(false);
            tracking.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        tracking.showLoading(false);
        tracking.showToast(tracking.getString(R.string.oops_something_wrong_server_internet));
    }
}
