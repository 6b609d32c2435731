/*
 * Handles the reply to each summary request from DigitalPortSummary.loadSummary. It hands the
 * request's disposable to the fragment so the fragment can dispose it. On a reply it resets the
 * sub-action and dismisses the progress dialog. It then either fills the adapter and toggles the
 * no-data label, or shows a server error. A request error also dismisses the dialog and shows the
 * server error.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.view.View;

import io.reactivex.SingleObserver;

import com.taltator.globalgps.vts.R;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

class DigitalPortSummaryObserver implements SingleObserver {

    final DigitalPortSummary summary;

    DigitalPortSummaryObserver(DigitalPortSummary digitalPortSummary) {
        this.summary = digitalPortSummary;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Storing the disposable lets onDestroyView cancel a reply that would otherwise arrive
        // after the views are unbound.
        summary.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResponse digitalPortListResponse = (ApiResponse) o;

        summary.getPrefs().setSubAction("");
        summary.progressDialog.dismiss();
        if (digitalPortListResponse.isSuccess()) {
            summary.tvNoData.setText(summary.getHostActivity().getString(R.string.no_data));
            // The data is cast to ArrayList without a null check. An empty list shows the no-data
            // label and leaves the adapter as loadSummary cleared it.
            summary.tvNoData.setVisibility(((ArrayList) digitalPortListResponse.getData()).size() > 0 ? View.GONE : View.VISIBLE);
            if (((ArrayList) digitalPortListResponse.getData()).size() > 0) {
                summary.adapter.setItems((ArrayList) digitalPortListResponse.getData());
            }
        } else {
            // A failed reply leaves the list empty, because loadSummary cleared the adapter before
            // the request.
            summary.showServerError();
        }
    }


    @Override
    public void onError(Throwable e) {
        this.summary.progressDialog.dismiss();
        this.summary.showServerError();
    }
}
