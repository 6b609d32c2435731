/*
 * Receives summary report responses on the main thread for the summary fragment. It stores the
 * subscription in the fragment so that onDestroyView can dispose it. On a "SUCCESS" status it
 * replaces the table rows; other statuses and errors hide the loading indicator and show the
 * server error.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

class SummarySubscriber implements io.reactivex.Observer {
    final MasterRailwayEmployeeSummary summary;

    @Override
    public void onNext(Object o) {
        ApiResponse value = (ApiResponse) o;
        summary.showLoading(false);
        summary.getPrefs().setErrorMessage("");
        if ("SUCCESS".equals(value.getStatus())) {
            // If the user has typed a non-empty term by the time the rows arrive, the new data is
            // filtered by it at once.
            if (summary.searchText != null && !summary.searchText.equalsIgnoreCase("")) {
                summary.adapter.setData((ArrayList) value.getData());
                summary.adapter.getFilter().filter(summary.searchText);
            } else {
                summary.adapter.setData((ArrayList) value.getData());
            }
        } else {
            summary.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        summary.showLoading(false);
        summary.showServerError();
    }

    SummarySubscriber(MasterRailwayEmployeeSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        summary.disposable = d;
    }

    @Override
    public void onComplete() {
    }
}
