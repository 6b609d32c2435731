package com.taltator.flitrack.vts.masterreport.railwayemployee;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

/**
 * Writes a date picked in the to-date picker back to the summary screen: the to calendar takes the
 * date, and its button shows it in the screen's format.
 */
class ToDateSelector extends DatePickerListener {
    final MasterRailwayEmployeeSummary summary;

    @Override
    public void onDateSelected(Date current) {
        summary.toCalendar.setTime(current);
        summary.btnToDate.setText(summary.dateFormat.format(current));

    }

    ToDateSelector(MasterRailwayEmployeeSummary summary) {
        this.summary = summary;
    }
}
