package com.taltator.flitrack.vts.main;

import android.view.View;

import app.data.remote.api.common.ResultBean;

import c.a.j;

import java.util.ArrayList;

/**
 * Shows the immobilize history list. Progress is hidden on every outcome.
 */
class ImmobilizeHistoryObserver implements j<ResultBean<ArrayList>> {
    final ImmobilizeActivity activity;

    ImmobilizeHistoryObserver(ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.b_2 d) {

    }

    @Override
    public void a(ResultBean<ArrayList> arrayListBaseBean) {
        activity.showProgress(false);
        if (arrayListBaseBean.isSuccess()) {
            activity.historyAdapter.setItems(arrayListBaseBean.getData());
            // An empty list shows tvNoData. INVISIBLE rather than GONE keeps its space in the
            // layout.
            if(activity.historyAdapter.getItemCount() == 0){
                activity.tvNoData.setVisibility(View.VISIBLE);
            }else {
                activity.tvNoData.setVisibility(View.INVISIBLE);
            }
            activity.historyBehavior.c(3);
            activity.rvHistory.k(0);
        } else {
            activity.showServerError();
        }
    }

    @Override
    public void a(Throwable e) {
        activity.showServerError();
        activity.showProgress(false);
    }
}
