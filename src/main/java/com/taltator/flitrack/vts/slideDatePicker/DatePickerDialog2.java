/*
 * Builder collects the settings, and build() copies them into an immutable picker. show() hands
 * that picker to a PickerFragment, which calls createDialog to build the AlertDialog each time it
 * needs one. createDialog fills a DatePicker, and optionally a TimePicker, from one zoned
 * Calendar. The OK handler writes the picked fields back into that Calendar before passing its
 * moment to the listener.
 */
package com.taltator.flitrack.vts.slideDatePicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker. show() puts a dialog on the builder's fragment manager with a DatePicker
 * (id android.R.id.primary), a TimePicker (id R.id.time; left out when date only)
 * and OK / Cancel buttons (android.R.id.button1 / button2). OK hands the picked moment, in the
 * app's time zone, to the listener's onDateTimeSet; Cancel only closes the dialog.
 */
public class DatePickerDialog2 {

    /**
     * Fragment tag under which show() adds the PickerFragment to the fragment manager.
     */
    static final String TAG = "DatePickerDialog2";

    /**
     * Each field is copied once from the Builder and never reassigned. createDialog reads them
     * whenever the fragment builds its dialog.
     */
    private final FragmentManager fragmentManager;
    private final DatePickerListener listener;
    private final Date initialDate;
    private final Date minDate;
    private final Date maxDate;
    private final boolean dateOnly;
    private final boolean is24HourTime;
    private final boolean cancelable;
    private final int indicatorColor;

    private DatePickerDialog2(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate;
        minDate = builder.minDate;
        maxDate = builder.maxDate;
        dateOnly = builder.dateOnly;
        is24HourTime = builder.is24HourTime;
        cancelable = builder.cancelable;
        indicatorColor = builder.indicatorColor;
    }

    public void show() {
        // The picker reaches the fragment through a plain field, not through fragment arguments,
        // so only this instance carries the listener. A fragment the system rebuilds has none,
        // which PickerFragment handles.
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        // false blocks back-press and outside-touch dismissal, but the Cancel button still closes
        // the dialog.
        fragment.setCancelable(cancelable);
        fragment.show(fragmentManager, TAG);
    }

    Dialog createDialog(Context context) {
        // The Calendar is created in the app's zone so the fields shown match what the app
        // displays. setTime throws if the Builder was given a null initial date.
        final Calendar calendar = AppUtils.getZonedCalendar(context);
        calendar.setTime(initialDate);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = new DatePicker(context);
        datePicker.setId(android.R.id.primary);
        // A null bound leaves the picker's own default range on that side.
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        // Calendar.MONTH is zero-based, as DatePicker expects, so no offset is added. The null
        // listener means the fields are read only when OK is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        content.addView(datePicker);

        TimePicker timePicker = null;
        if (!dateOnly) {
            timePicker = new TimePicker(context);
            timePicker.setId(R.id.time);
            timePicker.setIs24HourView(is24HourTime);
            // setCurrentHour takes 0 to 23 even in the 12-hour view; for example, HOUR_OF_DAY 15
            // is shown as 3 PM.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
        // This effectively final copy lets the OK lambda read the time picker; it is null when
        // dateOnly is set.
        final TimePicker shownTimePicker = timePicker;

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // For example, an initial 10 Mar 14:37:12 with 12 Mar and 09:05 picked becomes
                    // 12 Mar 09:05:00.000 after the lines below.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    // A date-only pick keeps the time of day of the initial date.
                    if (shownTimePicker != null) {
                        calendar.set(Calendar.HOUR_OF_DAY, shownTimePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, shownTimePicker.getCurrentMinute());
                        // Seconds and milliseconds are zeroed only when a time was picked, so the
                        // result falls exactly on the chosen minute.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                    }
                    // This runs on the UI thread from the button click, so listeners can update
                    // views directly.
                    listener.onDateTimeSet(calendar.getTime());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // 0 is the Builder's default and leaves the theme's button colours. getButton returns the
        // buttons only after the dialog is shown, which is why the colour is applied in the show
        // listener.
        if (indicatorColor != 0) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(indicatorColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(indicatorColor);
            });
        }
        return dialog;
    }

    /**
     * Hosts the picker dialog so it is shown through the fragment manager.
     */
    public static class PickerFragment extends DialogFragment {

        /**
         * show() sets this right after construction; it stays null in an instance the system
         * recreates.
         */
        DatePickerDialog2 picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created by the system, it has lost its listener, so it closes.
            if (picker == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                // Without a picker, the base class's dialog is returned so nothing dereferences
                // null while the fragment is being dismissed.
                return super.onCreateDialog(savedInstanceState);
            }
            // Using the hosting activity as context gives the dialog that activity's theme.
            return picker.createDialog(getActivity());
        }
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private DatePickerListener listener;
        /**
         * Defaults are the current moment, no bounds, date and time, a 12-hour view, cancelable,
         * and no colour.
         */
        private Date initialDate = new Date();
        private Date minDate;
        private Date maxDate;
        private boolean dateOnly;
        private boolean is24HourTime;
        private boolean cancelable = true;
        private int indicatorColor;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(DatePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /**
         * setDate, set24HourFormat, setUse24Hour and setColor pass their value straight on to the
         * setter they wrap.
         */
        public Builder setDate(Date date) {
            return setInitialDate(date);
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setDateOnly(boolean dateOnly) {
            this.dateOnly = dateOnly;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder set24HourFormat(boolean is24HourTime) {
            return setIs24HourTime(is24HourTime);
        }

        public Builder setUse24Hour(boolean is24HourTime) {
            return setIs24HourTime(is24HourTime);
        }

        /**
         * The value is inverted here, so setUse12HourClock(true) stores is24HourTime as false.
         */
        public Builder setUse12HourClock(boolean use12HourClock) {
            return setIs24HourTime(!use12HourClock);
        }

        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public Builder setColor(int color) {
            return setIndicatorColor(color);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // Theme, mode and date type choose looks of a sliding picker; this plain dialog has one
        // look, so they are accepted and not used.
        public Builder setTheme(int theme) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setDateType(int dateType) {
            return this;
        }

        /**
         * Later Builder changes do not affect a built picker. The Date objects, however, are
         * shared by reference and are not copied.
         */
        public DatePickerDialog2 build() {
            return new DatePickerDialog2(this);
        }
    }
}
