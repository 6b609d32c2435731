/*
 * Input filter tied to a DashboardDetailFragment: while the fragment's items list is empty it
 * returns an empty string, which rejects every typed change; otherwise it returns null, which
 * keeps the input as typed.
 */
package com.taltator.flitrack.vts.fragments;

import android.text.InputFilter;
import android.text.Spanned;

class SearchInputFilter implements InputFilter {
    final DashboardDetailFragment fragment;

    SearchInputFilter(DashboardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (fragment.items.size() == 0) {
            return "";
        }
        return null;
    }
}
