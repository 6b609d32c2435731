/*
 * Turns the server's stoppage summary reply into StopReportItem rows on StoppageSummaryReport. On
 * a response it clears the session error message and closes the loading dialog. With a SUCCESS
 * status, it appends one row per JSON object to report.reportItems and hands the list to
 * stopReportAdapter; an empty data list shows the no-data text instead. A non-success status, a
 * null body, an exception while reading, or a network failure each show the server error string.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.globalgps.vts.R;

class StoppageSummaryCallback implements retrofit2.Callback<app.core.network.api.model.ApiResponse> {
    final StoppageSummaryReport report;

    StoppageSummaryCallback(final StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(retrofit2.Call<app.core.network.api.model.ApiResponse> call, retrofit2.Response<app.core.network.api.model.ApiResponse> response) {
        try {
            report.getSession().setErrorMessage("");
            // The dialog is dismissed before parsing. A parse error shows the rows read so far and
            // an error, with the dialog already closed.
            report.loadingDialog2.dismiss();
            app.core.network.api.model.ApiResponse data = response.body();

            if (data != null) {
                if ("SUCCESS".equals(data.status)) {
                    if (data.data.size() > 0) {
                        report.noDataText.setVisibility(View.GONE);
                        for (int i = 0; i < data.data.size(); i++) {
                            com.google.gson.JsonObject child = data.data.get(i);

                            // Each key is read with get(...).getAsString(). A missing key makes
                            // get return null, so the call throws NullPointerException, which the
                            // catch below handles.
                            String company = child.get("COMPANY").getAsString();
                            String vehicleno = child.get("VEHICLE_NUMBER").getAsString();
                            String rundist = child.get("RUNNINGDISTANCE").getAsString();
                            String runtime = child.get("RUNNINGTIME").getAsString();
                            String idlingtime = child.get("IDELTIME").getAsString();
                            String stoptime = child.get("STOPTIME").getAsString();
                            String avgspeed = child.get("AVGSPEED").getAsString();
                            String maxspeed = child.get("MAXSPEED").getAsString();
                            String alert = child.get("ALERT").getAsString();
                            String totalstops = child.get("TOTALSTOP").getAsString();
                            // VEHICLE_ID is read as an int; a non-numeric value throws
                            // NumberFormatException and ends the loop at this row.
                            int VehicleId = child.get("VEHICLE_ID").getAsInt();
                            String Vehicle_type = child.get("VEHICLE_TYPE").getAsString();
                            // Rows are added to the list the report already holds; this callback
                            // never clears it.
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
                // The panel is closed only when the body was non-null, whether or not the status
                // was SUCCESS. After a null body or an exception it stays as it was.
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
            // The rows added before the failing object are still shown, followed by the error.
            report.stopReportAdapter.setItems(report.reportItems);
            report.showError(report.getHostContext().getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<app.core.network.api.model.ApiResponse> call, Throwable t) {
        // A failed call leaves the list and the filter panel unchanged.
        report.loadingDialog2.dismiss();
        report.showError(report.getHostContext().getString(R.string.oops_something_wrong_server));
    }
}
