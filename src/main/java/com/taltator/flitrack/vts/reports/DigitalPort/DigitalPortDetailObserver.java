package com.taltator.flitrack.vts.reports.DigitalPort;

import c.a.j;

import common.core.app.base.response.ApiResponse;

import java.util.ArrayList;

/**
 * Receives the page list for DigitalPortDetailActivity. The progress dialog is dismissed on
 * success and on error alike.
 */
class DigitalPortDetailObserver implements j {
    final DigitalPortDetailActivity activity;

    DigitalPortDetailObserver(DigitalPortDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.b_2 d) {

    }

    @Override
    public void a(Object o) {
        ApiResponse pagesResponse = (ApiResponse) o;

        activity.progressDialog.dismiss();
        if (pagesResponse.isSuccess()) {
            // pages is assigned before the null check. Null data leaves pages null and shows an
            // error; an empty list shows neither pages nor an error.
            activity.pages = (ArrayList) pagesResponse.getData();
            if (pagesResponse.getData() != null) {
                if (activity.pages.size() > 0) {
                    activity.setupPages(activity.pages);
                }
            } else {
                activity.showError();
            }
        } else {
            activity.showError();
        }
    }

    @Override
    public void a(Throwable e) {
        activity.progressDialog.dismiss();
        activity.showError();
    }
}
