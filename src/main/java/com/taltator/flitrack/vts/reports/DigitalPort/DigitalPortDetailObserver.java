/*
 * Handles the reply to one asynchronous detail request for DigitalPortDetailActivity. Every
 * outcome first dismisses the activity's loading dialog. A successful reply with a non-empty list
 * is handed to setupPages. A failed reply, a null list or a request error calls showError.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import io.reactivex.SingleObserver;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

class DigitalPortDetailObserver implements SingleObserver {
    final DigitalPortDetailActivity activity;

    DigitalPortDetailObserver(DigitalPortDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        // The reply is cast without checking, so any other object type fails here with a
        // ClassCastException.
        ApiResponse pagesResponse = (ApiResponse) o;

        activity.loadingDialog.dismiss();
        if (pagesResponse.isSuccess()) {
            // detailItems is assigned before the null check, so a successful reply with null data
            // leaves the field null while the error is shown.
            activity.detailItems = (ArrayList) pagesResponse.getData();
            if (pagesResponse.getData() != null) {
                // An empty list reaches neither setupPages nor showError.
                if (activity.detailItems.size() > 0) {
                    activity.setupPages(activity.detailItems);
                }
            } else {
                activity.showError();
            }
        } else {
            activity.showError();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        activity.showError();
    }
}
