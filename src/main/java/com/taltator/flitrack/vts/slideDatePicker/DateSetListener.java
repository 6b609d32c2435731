package com.taltator.flitrack.vts.slideDatePicker;

/**
 * DatePickerListener under the name some screens use; subclasses override onDateSet.
 */
public abstract class DateSetListener extends DatePickerListener {
}
