package com.taltator.flitrack.vts.reports;

import android.view.View;

import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.globalgps.vts.R;

/**
 * Handles the stop summary response by appending one StopReportItem per row to report.reportItems.
 */
class StopSummaryCallback implements g.d_2<b.h.a.a.c.c_2> {
    final StoppageSummaryReport report;

    StopSummaryCallback(final StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void a(g.b_2<b.h.a.a.c.c_2> call, g.E<b.h.a.a.c.c_2> response) {
        try {
            report.getSession().setErrorMessage("");
            // The dialog is dismissed before parsing. Because the catch below only prints, a parse
            // error leaves the list as it was with the dialog already closed.
            report.loadingDialog2.dismiss();
            b.h.a.a.c.c_2 data = response.a();

            if (data != null) {
                if (data.a.equals("SUCCESS")) {
                    if (data.b.size() > 0) {
                        report.noDataText.setVisibility(View.GONE);
                        for (int i = 0; i < data.b.size(); i++) {
                            b.e.c.z child = data.b.get(i);

                            String company = child.a("COMPANY").g();
                            String vehicleno = child.a("VEHICLE_NUMBER").g();
                            String rundist = child.a("RUNNINGDISTANCE").g();
                            String runtime = child.a("RUNNINGTIME").g();
                            String idlingtime = child.a("IDELTIME").g();
                            String stoptime = child.a("STOPTIME").g();
                            String avgspeed = child.a("AVGSPEED").g();
                            String maxspeed = child.a("MAXSPEED").g();
                            String alert = child.a("ALERT").g();
                            String totalstops = child.a("TOTALSTOP").g();
                            // VEHICLE_ID is read as an int while every other column is read as a
                            // string.
                            int VehicleId = child.a("VEHICLE_ID").c();
                            String Vehicle_type = child.a("VEHICLE_TYPE").g();
                            // This callback never clears reportItems, so rows from earlier
                            // responses stay unless the report clears them itself.
                            report.reportItems.add(
                                    new StopReportItem(VehicleId, company, vehicleno, rundist, runtime, idlingtime, stoptime,
                                            avgspeed, maxspeed, alert, totalstops, "", Vehicle_type)
                            );
                        }
                        report.stopReportAdapter.setItems(report.reportItems);
                    } else {
                        report.noDataText.setText(report.getHostContext().getString(R.string.no_data));
                        report.noDataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    report.showError(report.getHostContext().getString(R.string.oops_something_wrong_server));
                }
                // The filter panel closes after any non-null body, success or not, but stays open
                // when the body is null.
                if (report.filterPanel.getVisibility() == View.VISIBLE) {
                    report.filterPanel.setVisibility(View.INVISIBLE);
                    report.overlayImage.setVisibility(View.GONE);
                    report.slideFilterPanel(0.0f);
                }
            } else {
                report.showError(report.getHostContext().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(g.b_2<b.h.a.a.c.c_2> call, Throwable t) {
        // On transport failure, only the dialog and the error message are handled. The list and
        // filter panel are left untouched.
        report.loadingDialog2.dismiss();
        report.showError(report.getHostContext().getString(R.string.oops_something_wrong_server));
    }
}
