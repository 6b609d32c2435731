/*
 * Receives the from-date chosen in the detail activity's picker and writes it into that activity's
 * fromCalendar and from button label.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class FromDateCallback extends DatePickerListener {
    final MasterTemperatureDetailActivity activity;

    FromDateCallback(MasterTemperatureDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        // Only the calendar and the label change here; the table is reloaded later, when Apply
        // passes validateDateRange.
        activity.fromCalendar.setTime(date);
        activity.btnFromDate.setText(activity.dateFormat.format(date));
    }
}
