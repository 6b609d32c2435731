/*
 * Called when the filter on DashboardDetailFragment's adapter finishes. A non-empty query with no
 * matches shows "no match found for" followed by the query in noDataView, with only the query
 * highlighted; any other result hides noDataView.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class DashboardFilterListener implements Filter.FilterListener {
    final DashboardDetailFragment fragment;
    final CharSequence query;

    DashboardFilterListener(DashboardDetailFragment dashboarddetailfragment, CharSequence s) {
        fragment = dashboarddetailfragment;
        query = s;
    }

    @Override
    public void onFilterComplete(int i) {
        if(i == 0 && !query.toString().equals(""))
        {
            String s1 = fragment.getHostActivity().getString(R.string.no_match_found_for);
            String s = s1 + " ";
            fragment.noDataView.setText(s);
            // Example: a prefix of length 10 and the query "KA01" give the text prefix plus "KA01"
            // and a highlight over characters 10 to 13.
            fragment.highlightText(s + query.toString(), s.length(), s.length() + query.length());
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
        else
            fragment.noDataView.setVisibility(View.GONE);
    }
}
