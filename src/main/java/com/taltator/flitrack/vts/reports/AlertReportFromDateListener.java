/*
 * Stores the date picked as the report's start in AlertReport.fromCalendar and shows it in
 * fromDateText using the report's shared dateFormat.
 */
package com.taltator.flitrack.vts.reports;

import java.util.Date;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

class AlertReportFromDateListener extends DatePickerListener{
    final AlertReport ar;

    AlertReportFromDateListener(AlertReport AlertReport) {
        ar = AlertReport;
    }

    @Override
    public void onDateSet(Date date) {
        ar.fromCalendar.setTime(date);
        ar.fromDateText.setText(ar.dateFormat.format(date));
    }
}
