/*
 * Receives the detail report response on the main thread and fills the detail table. A "SUCCESS"
 * status hands the data list to the activity's adapter. Any other status, or an error, hides the
 * loading indicator and shows the server error.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

class DetailSubscriber implements io.reactivex.Observer {
    final MasterRailwayEmployeeDetail detail;

    @Override
    public void onNext(Object o) {
        ApiResponse value = (ApiResponse) o;
        detail.showLoading(false);
        // The stored error message is cleared on every response, successful or not, before the
        // status is checked.
        detail.getPrefs().setErrorMessage("");
        if ("SUCCESS".equals(value.getStatus())) {
            detail.adapter.setData((ArrayList) value.getData());
        } else {
            detail.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        detail.showLoading(false);
        detail.showServerError();
        Log.e("error", String.valueOf(e.getMessage()));
    }

    DetailSubscriber(MasterRailwayEmployeeDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onComplete() {

    }
}
