/*
 * Writes a picked date into LiveTracking's shared tripCalendar and shows it in the given TextView
 * using LiveTracking's dateFormat. The next picker opened by DatePickerClickListener starts from
 * that calendar.
 */
package com.taltator.flitrack.vts.fragments;

import android.widget.TextView;

import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;

import java.util.Date;

class DatePickerTextListener extends DatePickerListener{
    final LiveTracking tracking;
    final TextView view;

    DatePickerTextListener(LiveTracking tracking, TextView view) {
        this.tracking = tracking;
        this.view = view;
    }

    @Override
    public void onDateSet(Date date) {
        tracking.tripCalendar.setTime(date);
        view.setText(tracking.dateFormat.format(date));
    }
}
