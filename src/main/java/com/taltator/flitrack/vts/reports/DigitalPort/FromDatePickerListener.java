/*
 * Receives the date chosen in the start-date picker. It stores the date in the fragment's
 * fromCalendar and relabels the start button in displayDateFormat. Apply reads this stored value.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class FromDatePickerListener extends DatePickerListener {

    final DigitalPortSummary summary;

    FromDatePickerListener(DigitalPortSummary digitalPortSummary) {
        this.summary = digitalPortSummary;
    }

    @Override
    public void onDateSelected(Date date) {
        // Only the calendar changes here; no request runs until Apply validates the range.
        summary.fromCalendar.setTime(date);
        summary.btnFromDate.setText(summary.displayDateFormat.format(date));
    }
}
