/*
 * Receives the to-date chosen in the detail activity's picker and stores it in that activity's
 * toCalendar and to button label.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class ToDateCallback extends DatePickerListener {
    final MasterTemperatureDetailActivity activity;

    ToDateCallback(MasterTemperatureDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        // No range check happens here; validateDateRange runs only when Apply is tapped.
        activity.toCalendar.setTime(date);
        activity.btnToDate.setText(activity.dateFormat.format(date));
    }
}
