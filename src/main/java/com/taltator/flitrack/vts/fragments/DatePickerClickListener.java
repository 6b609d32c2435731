/*
 * Opens the slide date picker for a LiveTracking trip. The picker starts at the trip calendar's
 * current time, is capped at the present time of the app's zoned calendar, and reports the chosen
 * date to LiveTracking's tripDatePicker.
 */
package com.taltator.flitrack.vts.fragments;

import android.graphics.Color;
import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;

class DatePickerClickListener implements View.OnClickListener{
    final LiveTracking tracking;

    DatePickerClickListener(LiveTracking tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog2.Builder builder= new DatePickerDialog2.Builder(tracking.getChildFragmentManager());
        builder.setListener(tracking.tripDatePicker);
        builder.setInitialDate(tracking.tripCalendar.getTime());
        builder.setTheme(2);
        // Uses the 12- or 24-hour setting held by LiveTracking.
        builder.setUse12HourClock(tracking.use12HourClock);
        builder.setMaxDate(AppUtils.getZonedCalendar(tracking.getHostActivity()).getTime());
        builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
        builder.build().show();
    }
}
