package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

/**
 * Stores the picked end date in TravelSummaryReport's toDate calendar and shows it on the to-date
 * button. Nothing reloads until Apply.
 */
class ToDateListener extends DatePickerListener {
    final TravelSummaryReport report;

    ToDateListener(TravelSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.toDate.setTime(date);
        this.report.toDateButton.setText(this.report.displayDateFormat.format(date));
    }
}
