/*
 * Receives dashboard API results for AnsDashboard as an RxJava Observer. onSubscribe hands the
 * Disposable to the dashboard. onNext hides the progress bar, copies the counts of the first data
 * object into the dashboard's int fields and calls setValues. Null responses and non-success
 * statuses end in a server-error toast, and so does onError after hiding the bar.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import util.Utils;
import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.globalgps.vts.R;

class DashboardCallback implements Observer {
    final AnsDashboard dashboard;

    DashboardCallback(AnsDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        dashboard.disposable = disposable;
    }

    @Override
    public void onNext(Object response) {
        // The cast sits outside the try, so a value that is not an ApiResponse throws
        // ClassCastException out of onNext.
        ApiResponse responseBody = (ApiResponse) response;
        try {
            dashboard.pbDashboard.setVisibility(View.GONE);
            if (responseBody != null) {
                if ("SUCCESS".equals(responseBody.status)) {

                    // An empty data list keeps the previous counts, yet setValues still runs.
                    if (responseBody.data.size() > 0) {
                        JsonObject jObj = responseBody.data.get(0);
                        // A missing key makes get return null and the following getAsInt throw;
                        // the catch then shows "error", while counts assigned before that key stay
                        // updated.
                        dashboard.runningCount = jObj.get("RUNNING").getAsInt();
                        dashboard.stopCount = jObj.get("STOP").getAsInt();
                        dashboard.inactiveCount = jObj.get("INACTIVE").getAsInt();
                        dashboard.idleCount = jObj.get("IDLE").getAsInt();
                        dashboard.noDataCount = jObj.get("NODATA").getAsInt();
                        dashboard.totalCount = jObj.get("TOTAL").getAsInt();
                        dashboard.alertCount = jObj.get("ALERTS").getAsInt();
                    }
                    dashboard.setValues();
                } else {
                    dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                dashboard.showToast(dashboard.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            Log.e("dashboard", "msg", e);
            dashboard.showToast("error");
        }
    }

    @Override
    public void onError(Throwable e) {
        dashboard.pbDashboard.setVisibility(View.GONE);
        Log.e("getDashboardData", "" + e.getMessage());
        Utils.showToast(dashboard, R.string.oops_something_wrong_server);
    }

    @Override
    public void onComplete() {

    }
}
