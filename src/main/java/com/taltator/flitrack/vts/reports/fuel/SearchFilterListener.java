/*
 * Handles the end of adapter filtering. When nothing matches a non-empty query, it shows the
 * no-match text followed by the typed query, with the query highlighted. Otherwise it hides the
 * message.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class SearchFilterListener implements Filter.FilterListener {

    final CharSequence query;
    final FuelVehicleListFragment fragment;

    SearchFilterListener(FuelVehicleListFragment fragment, CharSequence query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count == 0&&!query.toString().equals("")) {
            String s= fragment.activity.getString(R.string.no_match_found_for);
            String m= s + " " + fragment.searchEdit.getText().toString();
            // The highlight starts at the prefix length, so it covers the joining space and the
            // query. For a 10-character prefix and the query "ab", the span runs from 10 to 13.
            fragment.highlightMatch(m,s.length(),s.length()+ fragment.searchEdit.getText().length()+1);
           fragment. noDataText.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataText.setVisibility(View.GONE);
        }

    }
}
