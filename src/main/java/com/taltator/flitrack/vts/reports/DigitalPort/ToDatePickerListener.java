/*
 * Receives the date chosen in the end-date picker. It stores the date in the fragment's toCalendar
 * and relabels the end button in displayDateFormat, so Apply validates the new end.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class ToDatePickerListener extends DatePickerListener {

    final DigitalPortSummary summary;

    ToDatePickerListener(DigitalPortSummary digitalPortSummary) {
        this.summary = digitalPortSummary;
    }

    @Override
    public void onDateSelected(Date date) {
        // No ordering check happens here; an end before the start is only rejected later by Apply.
        summary.toCalendar.setTime(date);
        summary.btnToDate.setText(summary.displayDateFormat.format(date));
    }
}
