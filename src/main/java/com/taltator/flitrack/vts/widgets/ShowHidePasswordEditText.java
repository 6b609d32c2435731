package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Arrays;

/**
 * Password field with an eye toggle at its end. The toggle shows only while the field has text,
 * and a tap on it shows or hides the password. Blocked characters are those of
 * ShowHidePasswordInputFilter.
 */
public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean passwordShown = false;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new ShowHidePasswordInputFilter(this);
        setFilters(filters);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new ShowHidePasswordTextWatcher(this));
        updateToggleVisibility(this, length() > 0);
    }

    static void updateToggleVisibility(ShowHidePasswordEditText editText, boolean visible) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? android.R.drawable.ic_menu_view : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable toggle = getCompoundDrawables()[2];
        // A tap released on the toggle flips the password between shown and hidden.
        if (toggle != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width()) {
            passwordShown = !passwordShown;
            setTransformationMethod(passwordShown ? null : PasswordTransformationMethod.getInstance());
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
