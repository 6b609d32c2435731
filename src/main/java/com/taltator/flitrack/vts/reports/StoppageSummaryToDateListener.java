/*
 * Date-picker callback for the stoppage summary's end date: it sets report.toDate to the picked
 * date and shows it on toDateButton in report.displayDateFormat.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class StoppageSummaryToDateListener extends DatePickerListener {
    final StoppageSummaryReport report;

    StoppageSummaryToDateListener(StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.toDate.setTime(date);
        this.report.toDateButton.setText(this.report.displayDateFormat.format(date));
    }
}
