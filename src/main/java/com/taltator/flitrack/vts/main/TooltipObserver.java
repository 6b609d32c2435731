/*
 * Applies tooltip items to the vehicle detail screen by passing each item of every emitted
 * response to setToolTip, in list order. Errors are only logged under the "FindMyVehicleDetail"
 * tag, and completion does nothing.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.models.TooltipItem;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class TooltipObserver implements Observer<ApiResponse<ArrayList<TooltipItem>>> {
    final FindMyVehicleDetail activity;

    TooltipObserver(FindMyVehicleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable b) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(ApiResponse<ArrayList<TooltipItem>> toolTipListBean) {
        // Items are applied without checking the response status; an empty list leaves the current
        // tooltips as they are.
        ArrayList<TooltipItem> list = toolTipListBean.getData();
        for (TooltipItem item : list) {
            activity.setToolTip(item);
        }
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null message into "null", because Log.e does not accept a null
        // message.
        Log.e("FindMyVehicleDetail", String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {

    }
}
