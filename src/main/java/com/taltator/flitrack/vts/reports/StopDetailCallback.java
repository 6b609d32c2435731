/*
 * Single observer for StopDetail's request: it hides the progress bar, then on a "SUCCESS" result
 * (in any letter case) gives a non-empty data list to the adapter or shows the no-data text for an
 * empty one. Other results and errors call showServerError.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

class StopDetailCallback implements SingleObserver {
    final StopDetail stopDetail;

    StopDetailCallback(StopDetail stopDetail) {
        this.stopDetail = stopDetail;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object object) {
        // The raw SingleObserver delivers an Object, so it is cast here; getResult must be
        // non-null and getData must be an ArrayList, or this throws.
        ApiResponse body = (ApiResponse) object;
        this.stopDetail.progressBar.setVisibility(View.INVISIBLE);
        if (body.getResult().equalsIgnoreCase("SUCCESS")) {
            if (((ArrayList) body.getData()).size() > 0) {
                this.stopDetail.noDataText.setVisibility(View.GONE);
                this.stopDetail.adapter.setItems((ArrayList) body.getData());
                return;
            }
            this.stopDetail.noDataText.setVisibility(View.VISIBLE);
            return;
        }
        this.stopDetail.showServerError();
    }

    @Override
    public void onError(Throwable e) {
        this.stopDetail.progressBar.setVisibility(View.INVISIBLE);
        this.stopDetail.showServerError();
    }
}
