/*
 * Retrofit callback for the route dashboard counts of RoutInfoDashboard. It resets the fragment's
 * integer counters to zero, then, for a SUCCESS reply with data, reads them from the first record.
 * It builds four pie slices whose values are percentages of TOTAL: running, stop, idle, and
 * inactive plus no data combined. setChartData receives the slices and the total, and setTexts
 * runs for every outcome that throws no exception, so a missing body or failed status leaves zeros
 * on screen. Parse errors are logged and toast "error"; network failures hide loading and toast a
 * server error.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class RoutInfoDashboardCallback implements Callback<ApiResponse> {
    final RoutInfoDashboard dashboard;

    RoutInfoDashboardCallback(RoutInfoDashboard dashboard) {

        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        dashboard.getPrefs().setFilterText("");
        dashboard.initialLoad = false;

        dashboard.showLoading(false);
        // The reset comes before parsing, so an empty list, a failed status or a missing body
        // shows zeros instead of the previous values.
        dashboard.runningCount = 0;
        dashboard.stopCount = 0;
        dashboard.inactiveCount = 0;
        dashboard.idleCount = 0;
        dashboard.noDataCount = 0;
        dashboard.unknownCount = 0;
        dashboard.alertCount = 0;

        try {
            ApiResponse apiResponse = response.body();
            if (apiResponse != null) {
                if ("SUCCESS".equals(apiResponse.status)) {
                    if (apiResponse.data.size() > 0) {
                        JsonObject record = apiResponse.data.get(0);
                        dashboard.runningCount = record.get("RUNNING").getAsInt();
                        dashboard.stopCount = record.get("STOP").getAsInt();
                        dashboard.idleCount = record.get("IDLE").getAsInt();
                        dashboard.inactiveCount = record.get("INACTIVE").getAsInt();
                        dashboard.noDataCount = record.get("NODATA").getAsInt();
                        // TOTAL is stored in unknownCount, copied to totalCount below and used as
                        // the denominator of every slice.
                        dashboard.unknownCount = record.get("TOTAL").getAsInt();
                        // ALERTS is read here but is not one of the chart slices.
                        dashboard.alertCount = record.get("ALERTS").getAsInt();
                    }

                    // With an empty data list this sets totalCount to 0 from the reset above.
                    dashboard.totalCount = dashboard.unknownCount;

                    ArrayList<PieEntry> chartEntries = new ArrayList<>();
                    // Each PieEntry carries the percentage as its value, a label, and the raw
                    // count as its data object.
                    chartEntries.add(new PieEntry(percentage(dashboard.runningCount, dashboard.unknownCount),
                            dashboard.getMessage(R.string.running), dashboard.runningCount));
                    chartEntries.add(new PieEntry(percentage(dashboard.stopCount, dashboard.unknownCount),
                            dashboard.getMessage(R.string.stop), dashboard.stopCount));
                    chartEntries.add(new PieEntry(percentage(dashboard.idleCount, dashboard.unknownCount),
                            dashboard.getMessage(R.string.idle), dashboard.idleCount));
                    // Inactive and no-data are merged under the no_data label; for example,
                    // INACTIVE 2 and NODATA 3 pass a count of 5 with TOTAL.
                    chartEntries.add(new PieEntry(percentage((dashboard.inactiveCount + dashboard.noDataCount), dashboard.unknownCount),
                            dashboard.getMessage(R.string.no_data), dashboard.inactiveCount + dashboard.noDataCount));

                    dashboard.setChartData(chartEntries, dashboard.unknownCount);

                }

            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
            // Also reached after the server-error toast for a null body and after a status other
            // than SUCCESS.
            dashboard.setTexts();
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            dashboard.showToast("error");
        }
    }

    /**
     * Guards a zero total: a total of 0 gives 0f without calling getPercentage, so an empty reply
     * yields four zero slices.
     */
    private float percentage(int count, int total) {
        return total > 0 ? dashboard.getPercentage(count, total) : 0f;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // onFailure neither calls setTexts nor clears initialLoad, so the counters keep their
        // previous values.
        dashboard.showLoading(false);
        Log.e("getDashboardData", "" + t.getMessage());
        Utils.showToast(dashboard, R.string.oops_something_wrong_server);
    }
}
