package com.taltator.flitrack.vts.widgets;

import android.text.InputFilter;
import android.text.Spanned;

// Blocks quotes, %, &, <, >, $, fullwidth yen, rupee, euro and backslash; on a match the input's last character is dropped
class ShowHidePasswordInputFilter implements InputFilter {

    ShowHidePasswordInputFilter(ShowHidePasswordEditText showHidePasswordEditText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        char[] unAllowed = { '\'', '"', '%', '&', '<', '>', '$', '\uffe5', '₹', '€', '"', '\\' };

        for (int i = start; i < end; i++) {
            // Every typed or pasted character is checked, and the first blocked one ends the scan.
            if (new String(unAllowed).contains(String.valueOf(source.charAt(i))))
            {
                // Keeps the input up to end - 1. For example, "ab$" becomes "ab".
                return source.subSequence(0, end - 1);
            }
        }

        // Null means the input is accepted unchanged.
        return null;
    }
}
