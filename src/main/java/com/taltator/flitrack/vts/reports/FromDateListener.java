package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

/**
 * Stores the picked start date in TravelSummaryReport's fromDate calendar and shows it on the
 * from-date button. Nothing reloads until Apply.
 */
class FromDateListener extends DatePickerListener {
    final TravelSummaryReport report;

    FromDateListener(TravelSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.fromDate.setTime(date);
        this.report.fromDateButton.setText(this.report.displayDateFormat.format(date));
    }
}
