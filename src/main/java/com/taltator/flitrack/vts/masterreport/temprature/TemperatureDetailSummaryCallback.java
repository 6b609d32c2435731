/*
 * Observes the temperature detail-summary request for its screen. It hides the progress indicator,
 * then either loads the response list into the table adapter when the status is "SUCCESS" or shows
 * the error message. A stream error ends the same way as a failed status.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class TemperatureDetailSummaryCallback implements Observer {

    final MasterTemperatureDetailSummaryActivity activity;

    TemperatureDetailSummaryCallback(final MasterTemperatureDetailSummaryActivity temperatureDetailSummaryActivity) {
        this.activity = temperatureDetailSummaryActivity;
    }

    /**
     * The subscription is ignored, so nothing here can dispose it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        // The raw observer delivers Object, so the response is cast before use.
        ApiResponse records = (ApiResponse) o;
        activity.showProgress(false);
        // A null status fails the equals check and falls to the error message.
        if ("SUCCESS".equals(records.getStatus()))
            activity.tableAdapter.setData((ArrayList) records.getData());
        else
            activity.showErrorMessage();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        // The loader is hidden before the error is shown, so a failed call never leaves the
        // progress indicator running.
        activity.showProgress(false);
        Log.e("error", String.valueOf(throwable.getMessage()));
        activity.showErrorMessage();
    }
}
