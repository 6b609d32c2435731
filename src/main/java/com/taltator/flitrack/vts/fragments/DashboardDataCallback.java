/*
 * Handles the reply to the dashboard counts request started by DashboardFragment3. It copies the
 * six status counts from the first record into the fragment's string fields and then writes them
 * into its text views. Any reply that arrives first clears the saved filter text, sets the
 * fragment's initialLoad flag to false and hides the progress bar, so later resumes send the
 * request without filter arguments. A failed call, a missing body or a status other than SUCCESS
 * ends in a server-error toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.google.gson.JsonObject;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DashboardDataCallback implements Callback<ApiResponse> {
    final DashboardFragment3 fragment;

    DashboardDataCallback(DashboardFragment3 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The filter text is cleared before the body is checked, so even an error reply clears it.
        fragment.getPrefs().setFilterText("");
        fragment.initialLoad = false;
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Log.e("getDashboardData", "" + response.body());

        try {
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                if ("SUCCESS".equals(apiResponse.status)) {
                    // With an empty data list the previous count strings (initially "0") stay and
                    // are written to the views again below.
                    if (apiResponse.data.size() > 0) {
                        JsonObject record = apiResponse.data.get(0);
                        // Gson's get returns null for a missing key, so a record without one of
                        // these keys throws here. The catch below then leaves the fields assigned
                        // so far changed and the text views not updated.
                        fragment.runningCount = record.get("RUNNING").getAsString();
                        fragment.stopCount = record.get("STOP").getAsString();
                        fragment.inactiveCount = record.get("INACTIVE").getAsString();
                        fragment.idleCount = record.get("IDLE").getAsString();
                        fragment.noDataCount = record.get("NODATA").getAsString();
                        fragment.totalCount = record.get("TOTAL").getAsString();
                    }
                    fragment.tvTotal.setText(fragment.totalCount);
                    fragment.tvRunning.setText(fragment.runningCount);
                    fragment.tvStop.setText(fragment.stopCount);
                    fragment.tvIdle.setText(fragment.idleCount);
                    fragment.tvInactive.setText(fragment.inactiveCount);
                    fragment.tvNoData.setText(fragment.noDataCount);
                } else {
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // Parse errors are only printed; this path shows no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network failure leaves initialLoad true, so the next resume repeats the filtered
        // "Open" request.
        Log.e("getDashboardData", "" + t.getMessage());
        Utils.showToast(fragment, R.string.oops_something_wrong_server);
    }
}
