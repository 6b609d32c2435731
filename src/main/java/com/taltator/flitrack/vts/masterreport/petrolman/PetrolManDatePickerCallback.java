/*
 * Handles a date picked in the dialog. It clears the search, moves the fragment's calendar to that
 * date, shows the date on the button and reloads the report with event type "Filter".
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class PetrolManDatePickerCallback extends DatePickerListener {
    private final MasterPetrolManSummary summary;

    PetrolManDatePickerCallback(MasterPetrolManSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onDateSet(Date date) {
        summary.edSearch.setText("");
        summary.calendar.setTime(date);
        summary.btnDate.setText(summary.dateFormat.format(date));
        summary.loadReport("Filter");

    }

}
