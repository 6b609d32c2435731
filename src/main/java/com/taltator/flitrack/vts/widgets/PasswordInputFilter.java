package com.taltator.flitrack.vts.widgets;

import android.text.InputFilter;
import android.text.Spanned;

// Blocks quotes, %, &, <, > and backslash; on a match the input's last character is dropped
class PasswordInputFilter implements InputFilter {

    PasswordInputFilter(PasswordEditText passwordEditText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        char[] unAllowed = { '\'', '"', '%', '&', '<', '>', '"', '\\'};

        for (int i = start; i < end; i++) {
            if (new String(unAllowed).contains(String.valueOf(source.charAt(i)))) {
                // For example, typing or pasting "ab<" keeps "ab". Only the single last character
                // of the input is removed.
                return source.subSequence(0, end - 1);
            }
        }

        // Null tells the framework to accept the input as typed.
        return null;
    }
}
