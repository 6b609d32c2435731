/*
 * Date-picker callback for the RFID report's start date: it stores the picked date in
 * report.fromCalendar and shows it on the from button in report.displayFormat.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class RfIdReportFromDateListener extends DatePickerListener {
    final RfIdReport report;

    RfIdReportFromDateListener(RfIdReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.fromCalendar.setTime(date);
        this.report.btnFromDate.setText(this.report.displayFormat.format(date));
    }
}
