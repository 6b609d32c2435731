/*
 * Acts as an RxJava observer for the temperature detail request and passes the outcome to the
 * detail screen. On every item or error the progress indicator is hidden first. A "SUCCESS" status
 * then fills the table adapter, and any other status or a stream error shows the error message.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class TemperatureDetailCallback implements Observer {

    final MasterTemperatureDetailActivity activity;

    TemperatureDetailCallback(final MasterTemperatureDetailActivity temperatureDetailActivity) {
        this.activity = temperatureDetailActivity;
    }

    /**
     * The disposable is not kept, so this observer gives no way to cancel the request.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        // The observer is raw, so the item arrives as Object and is cast.
        ApiResponse records = (ApiResponse) o;
        activity.showProgress(false);
        // Putting the literal first means a null status takes the error branch instead of
        // throwing.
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
        activity.showProgress(false);
        Log.e("error", String.valueOf(throwable.getMessage()));
        activity.showErrorMessage();
    }
}
