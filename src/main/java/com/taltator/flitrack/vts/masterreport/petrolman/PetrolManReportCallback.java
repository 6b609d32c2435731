/*
 * Receives the report rows for the table. Each onNext hides the loading indicator and resets the
 * stored report parameter, then either loads the returned rows into tableAdapter or shows a server
 * error. A failed request also hides the loader and shows the server error.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class PetrolManReportCallback implements Observer {
    private final MasterPetrolManSummary summary;

    @Override
    public void onNext(Object object) {
        ApiResponse response = (ApiResponse) object;
        summary.showLoading(false);
        summary.getPrefs().setReportParam("");

        // Only the exact status "SUCCESS" applies data. While searchText is non-empty the new rows
        // are set and then re-filtered. applyFilter and date changes clear the search first.
        if ("SUCCESS".equals(response.getStatus())) {
            // setData runs before the filter so that the current search is applied to the new rows
            // and not to the old ones.
            if (summary.searchText != null && !summary.searchText.equalsIgnoreCase("")) {
                summary.tableAdapter.setData((ArrayList) response.getData());
                summary.tableAdapter.getFilter().filter(summary.searchText);
            } else {
                summary.tableAdapter.setData((ArrayList) response.getData());
            }
        } else {
            // Reached for any status other than "SUCCESS", including a null status, and the table
            // stays empty after loadReport cleared it.
            summary.showServerError();
        }
    }

    PetrolManReportCallback(MasterPetrolManSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Overwrites the fragment's disposable with this request's subscription.
        summary.disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        summary.showLoading(false);
        summary.showServerError();
        Log.e("error", String.valueOf(e.getMessage()));
    }
}
