/*
 * RxJava observer that passes a vehicle service response into VehicleServiceInfo. It stores the
 * Disposable, hides the progress bar, and then fills the adapter, shows the empty text or reports
 * a server error.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import java.util.ArrayList;

class VehicleServiceObserver implements io.reactivex.Observer {
    final VehicleServiceInfo info;

    @Override
    public void onComplete() {

    }

    VehicleServiceObserver(VehicleServiceInfo info) {
        this.info = info;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        info.disposable = d;
    }

    @Override
    public void onNext(Object o) {
        com.webservice.api.common.model.ApiResponse item = (com.webservice.api.common.model.ApiResponse) o;
        // A null item or a data value that is not an ArrayList throws inside this try, and so ends
        // in showServerError instead of escaping.
        try {
            info.progressBar.setVisibility(View.INVISIBLE);
            if ("SUCCESS".equals(item.getStatus())) {

                ArrayList data = (ArrayList) item.getData();
                if (data.size() > 0) {
                    info.tvNoData.setVisibility(View.GONE);
                    info.adapter.setItems(data);
                } else
                    info.tvNoData.setVisibility(View.VISIBLE);
            } else {
                info.showServerError();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            info.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors from the stream use the same server-error path as a failed status.
        info.showServerError();
    }
}
