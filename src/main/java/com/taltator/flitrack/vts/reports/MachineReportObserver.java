/*
 * Receives MachineReport's RxJava result. Each emission hides the loading state and clears the
 * stored search filter, then either puts the rows into the adapter or, when the reply failed or is
 * empty, shows tvNoData. onError hides loading and shows tvNoData, and onComplete only hides
 * loading.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import com.webservice.api.common.model.ApiResponse;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MachineReportObserver implements Observer<ApiResponse> {
    final MachineReport machineReport;

    MachineReportObserver(MachineReport machinereport) {
        machineReport = machinereport;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse value) {
        machineReport.showLoading(false);
        machineReport.getPrefs().setSearchFilter("");
        // The size check is reached only when isSuccess is true, and getData's value must be an
        // ArrayList for the cast to succeed.
        if (value.isSuccess() && ((ArrayList)value.getData()).size() > 0) {
            machineReport.tvNoData.setVisibility(View.INVISIBLE);
            machineReport.adapter.setItems((ArrayList) value.getData());
        } else {
            machineReport.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors hide the spinner and show tvNoData.
        machineReport.showLoading(false);
        machineReport.tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        machineReport.showLoading(false);
    }
}
