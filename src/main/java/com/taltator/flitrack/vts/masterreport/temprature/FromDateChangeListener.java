/*
 * Records a date picked in the slide date picker as the summary screen's start date and shows it,
 * formatted, on the from-date button.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import com.taltator.flitrack.vts.slideDatePicker.DateSetListener;

import java.util.Date;

class FromDateChangeListener extends DateSetListener {
    final MasterTemperatureSummary summary;

    FromDateChangeListener(final MasterTemperatureSummary temperatureSummary) {
        this.summary = temperatureSummary;
    }

    @Override
    public void onDateSet(Date date) {
        // setTime changes the summary's existing calendar object in place rather than replacing
        // it.
        summary.fromCalendar.setTime(date);
        summary.btnFromDate.setText(summary.dateFormat.format(date));
    }
}
