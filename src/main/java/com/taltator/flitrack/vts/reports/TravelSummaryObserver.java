/*
 * RxJava observer for a travel summary request that writes results straight into
 * TravelSummaryReport's fields and views. onSubscribe stores the Disposable on the report. onNext
 * clears the saved report filter, dismisses the loading dialog, fills the adapter or shows a
 * no-data message, and closes the filter panel if it is open. onError dismisses the dialog and
 * shows the server-error toast.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

/**
 * A raw Observer, so onNext receives Object and casts it to the webservice ApiResponse.
 */
class TravelSummaryObserver implements io.reactivex.Observer {
    final TravelSummaryReport report;

    @Override
    public void onComplete() {

    }

    TravelSummaryObserver(TravelSummaryReport report) {
        this.report = report;
    }


    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // The Disposable is kept on the report for as long as the report holds it.
        report.subscription = d;
    }

    @Override
    public void onNext(Object o) {
        com.webservice.api.common.model.ApiResponse item = (com.webservice.api.common.model.ApiResponse) o;
        // The saved filter is reset and the dialog dismissed before the status is checked, so both
        // happen on failed statuses too.
        report.getPrefs().setReportFilter("");
        report.loadingDialog3.dismiss();
        if (item != null) {
            if ("SUCCESS".equalsIgnoreCase(item.getStatus())) {
                // getData must return an ArrayList here, or the cast throws.
                ArrayList itemList = (ArrayList) item.getData();
                if (itemList.size() > 0) {
                    report.noDataText.setVisibility(View.GONE);
                    report.travelAdapter.setItems(itemList);
                } else {
                    report.noDataText.setText(report.getHostActivity().getString(R.string.no_data));
                    report.noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
            // The panel is closed for both SUCCESS and other statuses, but not for a null item: it
            // becomes invisible, the overlay is removed and the content slides back to x = 0.
            if (report.filterPanel.getVisibility() == View.VISIBLE) {
                report.filterPanel.setVisibility(View.INVISIBLE);
                report.overlayView.setVisibility(View.GONE);
                report.setContentTranslationX(0.0F);
            }

        } else
            report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
    }

    @Override
    public void onError(Throwable e) {
        report.loadingDialog3.dismiss();
        report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
