/*
 * Reacts when DashboardDetailFragment's list filter finishes. Zero results for a non-empty query
 * show "no match" text with the query highlighted; any other outcome hides the no-data label.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class NoMatchFilterListener implements Filter.FilterListener {
    final DashboardDetailFragment fragment;
    final CharSequence query;

    NoMatchFilterListener(DashboardDetailFragment fragment, CharSequence query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count == 0 && !query.toString().equals("")) {
            String noMatchText = fragment.getHostActivity().getString(R.string.no_match_found_for) + " ";
            fragment.noDataView.setText(noMatchText);
            // The highlight range covers only the query: a 19-character prefix and the query
            // "KA01" give the range 19 to 23.
            fragment.highlightText(noMatchText + query.toString(), noMatchText.length(), noMatchText.length() + query.length());
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataView.setVisibility(View.GONE);
        }
    }
}
