package com.taltator.flitrack.vts.widgets;

import android.text.InputFilter;
import android.text.Spanned;

// Blocks quotes, %, &, <, > and backslash; on a match every blocked character of the input is dropped
class PasswordInputFilter implements InputFilter {

    PasswordInputFilter(PasswordEditText passwordEditText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        char[] unAllowed = { '\'', '"', '%', '&', '<', '>', '"', '\\'};

        StringBuilder kept = new StringBuilder();
        boolean blocked = false;
        for (int i = start; i < end; i++) {
            if (new String(unAllowed).contains(String.valueOf(source.charAt(i)))) {
                // For example, typing or pasting "a<b" keeps "ab". Every blocked character
                // of the input is removed.
                blocked = true;
            } else {
                kept.append(source.charAt(i));
            }
        }
        if (blocked) {
            return kept.toString();
        }

        // Null tells the framework to accept the input as typed.
        return null;
    }
}
