package com.taltator.flitrack.vts.masterreport.railwayemployee;

import b.h.a.a.c.b_2;

import java.util.ArrayList;

/**
 * Hides the loader on every response. With a "SUCCESS" status and no search text, the table gets
 * the returned rows.
 */
class SummarySubscriber implements c.a.g_2 {
    final MasterRailwayEmployeeSummary summary;

    @Override
    public void a(Object o) {
        b_2 value = (b_2) o;
        summary.showLoading(false);
        summary.getPrefs().setErrorMessage("");
        if (value.c().equals("SUCCESS")) {
            if (summary.searchText != null && !summary.searchText.equalsIgnoreCase("")) {
                summary.adapter.getFilter().filter(summary.searchText);
            } else {
                summary.adapter.setData((ArrayList) value.a());
            }
        } else {
            summary.showServerError();
        }
    }

    @Override
    public void a(Throwable e) {
        summary.showLoading(false);
        summary.showServerError();
    }

    SummarySubscriber(MasterRailwayEmployeeSummary summary) {
        this.summary = summary;
    }

    @Override
    public void a(c.a.b.b_2 d) {
        // Kept so the fragment's S() can dispose the request during teardown.
        summary.disposable = d;
    }

    @Override
    public void a() {
    }
}
