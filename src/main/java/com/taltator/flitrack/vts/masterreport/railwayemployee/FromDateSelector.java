/*
 * Writes a date picked in the from-date picker back to the summary screen: the from calendar takes
 * the date, and its button shows it in the screen's format.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class FromDateSelector extends DatePickerListener {
    final MasterRailwayEmployeeSummary summary;

    @Override
    public void onDateSelected(Date current) {
        summary.fromCalendar.setTime(current);
        summary.btnFromDate.setText(summary.dateFormat.format(current));
    }

    FromDateSelector(MasterRailwayEmployeeSummary summary) {
        this.summary = summary;
    }
}
