/*
 * Receives the temperature summary response and updates the summary screen. The subscription is
 * stored on the summary when it starts. On each response the loader is hidden. Rows are then
 * loaded only for a "SUCCESS" status with non-null data. Another status or an error shows the
 * no-data view.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class TemperatureSummaryCallback implements Observer {

    final MasterTemperatureSummary summary;

    TemperatureSummaryCallback(final MasterTemperatureSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept on the summary so the screen holds a handle it can use to dispose the running
        // request.
        summary.disposable = disposable;
    }

    @Override
    public void onNext(Object o) {
        ApiResponse records = (ApiResponse) o;
        summary.showLoader(false);
        if ("SUCCESS".equals(records.getStatus())) {
            // A "SUCCESS" response with null data neither replaces the rows nor shows the no-data
            // view, so the table keeps whatever it showed before.
            if (records.getData() != null)
                summary.tableAdapter.setData((ArrayList) records.getData());
        } else
            summary.showNoDataView();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        summary.showLoader(false);
        Log.e("error", String.valueOf(throwable.getMessage()));
        summary.showNoDataView();
    }
}
