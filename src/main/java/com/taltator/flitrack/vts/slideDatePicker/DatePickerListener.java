package com.taltator.flitrack.vts.slideDatePicker;

import java.util.Date;

/**
 * Callback of DatePickerDialog2. OK calls onDateTimeSet with the picked moment; by default that
 * goes on to onDateSet and then onDateSelected, so a subclass overrides whichever one it needs.
 */
public abstract class DatePickerListener {

    public void onDateTimeSet(Date date) {
        onDateSet(date);
    }

    public void onDateSet(Date date) {
        onDateSelected(date);
    }

    public void onDateSelected(Date date) {
    }
}
