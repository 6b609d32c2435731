/*
 * Records a date picked in the slide date picker as the summary screen's end date and shows it,
 * formatted, on the to-date button.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import com.taltator.flitrack.vts.slideDatePicker.DateSetListener;

import java.util.Date;

class ToDateChangeListener extends DateSetListener {
    final MasterTemperatureSummary summary;

    ToDateChangeListener(final MasterTemperatureSummary temperatureSummary) {
        this.summary = temperatureSummary;
    }

    @Override
    public void onDateSet(Date date) {
        // setTime mutates the summary's existing end calendar instead of assigning a new one.
        summary.toCalendar.setTime(date);
        summary.btnToDate.setText(summary.dateFormat.format(date));
    }
}
