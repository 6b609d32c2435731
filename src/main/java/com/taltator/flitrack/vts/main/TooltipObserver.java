package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.util.Log;

import app.data.remote.api.common.ResultBean;

import c.a.g_2;

import com.taltator.flitrack.vts.models.TooltipItem;

import java.util.ArrayList;

/**
 * Passes each tooltip in the result to the activity in list order. An empty list sets no tooltip.
 */
class TooltipObserver implements g_2<ResultBean<ArrayList<TooltipItem>>> {
    final FindMyVehicleDetail activity;

    TooltipObserver(FindMyVehicleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.b_2 b) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void a(ResultBean<ArrayList<TooltipItem>> toolTipListBean) {
        ArrayList<TooltipItem> list = toolTipListBean.getData();
        for (TooltipItem item : list) {
            activity.setToolTip(item);
        }
    }

    /**
     * Errors are only logged, and nothing is shown to the user.
     */
    @Override
    public void a(Throwable e) {
        Log.e("FindMyVehicleDetail", String.valueOf(e.getMessage()));
    }

    @Override
    public void a() {

    }
}
