/*
 * Each of the three constructors appends one PasswordInputFilter after whatever filters the layout
 * or the superclass has already set.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Edit text that refuses the characters PasswordInputFilter blocks. Filters given in the layout
 * (e.g. maxLength) are kept.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The array is copied with one extra slot so existing filters keep running first. For
        // example, one layout filter gives an array of two, with the new filter at index 1.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new PasswordInputFilter(this);
        setFilters(filters);
    }
}
