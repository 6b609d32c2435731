/*
 * Loads the immobilize history into the immobilize screen when its reactive single request
 * returns. A successful response replaces the adapter items, shows or hides the no-data label by
 * item count, sets the history sheet's behavior state and scrolls to the first row. An
 * unsuccessful response or an error shows a server error. Every path hides the progress indicator.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.taltator.flitrack.vts.models.HistoryBean;
import com.webservice.api.common.model.ApiResponse;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class ImmobilizeHistoryObserver implements SingleObserver<ApiResponse<ArrayList<HistoryBean>>> {
    final ImmobilizeActivity activity;

    ImmobilizeHistoryObserver(ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(ApiResponse<ArrayList<HistoryBean>> arrayListBaseBean) {
        activity.showProgress(false);
        if (arrayListBaseBean.isSuccess()) {
            activity.historyAdapter.setItems(arrayListBaseBean.getData());
            // The count is read from the adapter after setItems, so an empty result makes the
            // label VISIBLE. INVISIBLE keeps the label's space in the layout, where GONE would
            // remove it.
            if(activity.historyAdapter.getItemCount() == 0){
                activity.tvNoData.setVisibility(View.VISIBLE);
            }else {
                activity.tvNoData.setVisibility(View.INVISIBLE);
            }
            activity.historyBehavior.setState(3);
            // Scrolling to position 0 shows the new list from its top, because the RecyclerView
            // can keep the scroll offset of the previous items.
            activity.rvHistory.smoothScrollToPosition(0);
        } else {
            activity.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.showServerError();
        activity.showProgress(false);
    }
}
