/*
 * Stores the date picked for the device's expiry in AddDeviceActivity's shared calendar. It keeps
 * one formatted text for the request and another for the visible field.
 */
package com.taltator.flitrack.vts.main;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

class ExpireDateListener implements DatePickerDialog.OnDateSetListener {

  final AddDeviceActivity activity;

  ExpireDateListener(AddDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // The picker's month is zero-based, as Calendar.MONTH expects, so it is set unchanged; the
    // calendar's time of day is left as it was.
    activity.calendar.set(Calendar.YEAR, year);
    activity.calendar.set(Calendar.MONTH, month);
    activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    activity.expireDate = activity.startOfDayFormat.format(activity.calendar.getTime());
    activity.edExpireDate.setText(activity.displayDateFormat.format(activity.calendar.getTime()));
    Log.e("Seeeeee", activity.expireDate);
  }
}
