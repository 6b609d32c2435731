/*
 * Reports the outcome of one adapter filter pass: when nothing matches a non-empty query it shows
 * a highlighted no-match message, and otherwise it hides noDataView.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.Filter;

class SearchFilterListener implements Filter.FilterListener {
    final CharSequence query;
    final DriverInfoFragment fragment;

    SearchFilterListener(DriverInfoFragment fragment, CharSequence query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onFilterComplete(int i) {
        if (i == 0 && !query.toString().equals("")) {
            // 19 is the length of "No match found for ", so the highlight covers the typed text as
            // read from the search box.
            fragment.highlightText("No match found for " + fragment.searchBox.getText().toString(), 19, 19 + fragment.searchBox.getText().length());
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataView.setVisibility(View.INVISIBLE);
        }
    }
}
