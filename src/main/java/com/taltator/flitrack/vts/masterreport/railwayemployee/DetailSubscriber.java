package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.util.Log;

import b.h.a.a.c.b_2;

import java.util.ArrayList;

/**
 * Hides the loader on every outcome. Only a status of "SUCCESS" fills the table; any other status
 * or an error shows a server error.
 */
class DetailSubscriber implements c.a.g_2 {
    final MasterRailwayEmployeeDetail detail;

    @Override
    public void a(Object o) {
        b_2 value = (b_2) o;
        detail.showLoading(false);
        detail.getPrefs().setErrorMessage("");
        if (value.c().equals("SUCCESS")) {
            detail.adapter.setData((ArrayList) value.a());
        } else {
            detail.showServerError();
        }
    }

    @Override
    public void a(Throwable e) {
        detail.showLoading(false);
        detail.showServerError();
        Log.e("error", e.getMessage());
    }

    DetailSubscriber(MasterRailwayEmployeeDetail detail) {
        this.detail = detail;
    }

    @Override
    public void a(c.a.b.b_2 d) {
    }

    @Override
    public void a() {

    }
}
