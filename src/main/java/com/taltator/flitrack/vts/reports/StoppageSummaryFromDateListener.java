/*
 * Date-picker callback for the stoppage summary's start date: it sets report.fromDate to the
 * picked date and shows it on fromDateButton in report.displayDateFormat.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class StoppageSummaryFromDateListener extends DatePickerListener {
    final StoppageSummaryReport report;

    StoppageSummaryFromDateListener(StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.fromDate.setTime(date);
        this.report.fromDateButton.setText(this.report.displayDateFormat.format(date));
    }
}
