package com.taltator.flitrack.vts.widgets;

import android.text.InputFilter;
import android.text.Spanned;

// Blocks quotes, %, &, <, >, $, fullwidth yen, rupee, euro and backslash; on a match the blocked characters are dropped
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
                // Keeps only the allowed characters. For example, "a$b" becomes "ab".
                StringBuilder kept = new StringBuilder();
                for (int j = start; j < end; j++) {
                    if (!new String(unAllowed).contains(String.valueOf(source.charAt(j)))) {
                        kept.append(source.charAt(j));
                    }
                }
                return kept;
            }
        }

        // Null means the input is accepted unchanged.
        return null;
    }
}
