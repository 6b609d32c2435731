/*
 * Date-picker callback for the RFID report's end date: it stores the picked date in
 * report.toCalendar and shows it on the to button in report.displayFormat.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class RfIdReportToDateListener extends DatePickerListener {
    final RfIdReport report;

    RfIdReportToDateListener(RfIdReport report) {
        this.report = report;
    }

    @Override
    public void onDateSet(Date date) {
        this.report.toCalendar.setTime(date);
        this.report.btnToDate.setText(this.report.displayFormat.format(date));
    }
}
