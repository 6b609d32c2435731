/*
 * Receives the exception filter list for the side panel. On data, it copies the list, puts a
 * no-filter row at index 0 and hands the result to the fragment's filterAdapter. On error, it
 * shows a server error and logs the message.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Collection;

class PetrolManFilterCallback implements Observer {
    private final MasterPetrolManSummary summary;

    PetrolManFilterCallback(MasterPetrolManSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onNext(Object object) {
        ApiResponse response = (ApiResponse) object;
        // A null payload leaves the panel as it was, emptied earlier by clear() in onCreateView.
        if (response.getData() != null) {
            // Copying into a new ArrayList means inserting the extra row leaves the response's own
            // collection unchanged.
            ArrayList<PetrolManReportExceptionFilterItem> data = new ArrayList<>((Collection) response.getData());
            // the first entry clears the filter
            PetrolManReportExceptionFilterItem noFilter =
                    new PetrolManReportExceptionFilterItem(ReportConstants.allFilter, summary.getString(R.string.no_filter));
            // Index 0 carries allFilter, which matches the adapter's initial selectedValue, so
            // this row shows checked and applyFilter(0) sends the unfiltered value.
            data.add(0, noFilter);
            summary.filterAdapter.setItems(data);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Overwrites the fragment's disposable with this request's subscription.
        summary.disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        summary.showServerError();
        // String.valueOf turns a null message into the text "null".
        Log.e("error", String.valueOf(e.getMessage()));
    }
}
