/*
 * Handles the reply to an add-trip request for the live tracking screen. On a SUCCESS status it
 * resets the trip form, hides the keyboard and closes the trip dialog, and every other outcome
 * shows a toast. The loading indicator is turned off in every branch, including network failure
 * and the catch block.
 */
package com.taltator.flitrack.vts.fragments;

import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.Date;

class AddTripCallback implements Callback<ApiResponse> {
    /**
     * Tracking screen whose description field, trip calendar and trip dialog this callback changes
     * directly.
     */
    final LiveTracking liveTracking;

    AddTripCallback(LiveTracking tracking) {
        liveTracking = tracking;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
        try {
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                liveTracking.showLoading(false);
                // Only an exact, case-sensitive SUCCESS counts; the trip calendar is set back to
                // the current time along with clearing the description.
                if ("SUCCESS".equals(apiResponse.status)) {
                    liveTracking.etTripDescription.setText("");
                    liveTracking.tripCalendar.setTime(new Date(System.currentTimeMillis()));
                    liveTracking.showToast(liveTracking.getString(R.string.success));
                    AppUtils.hideKeyboard(liveTracking.getActivity(), liveTracking.etTripDescription);
                    liveTracking.tripDialog.dismiss();
                } else {
                    liveTracking.showToast(liveTracking.getString(R.string.try_again));
                }
            } else {
                liveTracking.showLoading(false);
                liveTracking.showToast(liveTracking.getString(R.string.try_again));
            }
        } catch (Exception e) {
            liveTracking.showLoading(false);
            liveTracking.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        liveTracking.showLoading(false);
        liveTracking.showToast(liveTracking.getString(R.string.oops_something_wrong_server_internet));
    }
}
