/*
 * Works like the from-date listener but for the end of the range: the picked date goes into
 * toCalendar and is shown in toDateText.
 */
package com.taltator.flitrack.vts.reports;

import java.util.Date;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

class AlertReportToDateListener extends DatePickerListener{
    final AlertReport ar;

     AlertReportToDateListener(AlertReport AlertReport) {
        ar = AlertReport;
    }

    @Override
    public void onDateSet(Date date) {
        ar.toCalendar.setTime(date);
        ar.toDateText.setText(ar.dateFormat.format(date));
    }
}
