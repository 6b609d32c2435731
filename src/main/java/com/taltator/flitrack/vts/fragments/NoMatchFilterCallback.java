/*
 * Filter listener for a DistanceFragment search: no results for a non-empty query show the no-data
 * text with the query highlighted, and anything else hides it.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class NoMatchFilterCallback implements Filter.FilterListener {

    final DistanceFragment.QueryListener holder;
    final String query;

    NoMatchFilterCallback(DistanceFragment.QueryListener queryListener, String query) {
        holder = queryListener;
        this.query = query;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count==0 &&!query.equals("")) {
            String str = holder.fragment.getHostActivity().getString(R.string.no_match_found_for)+" ";
            // The span skips the prefix and its space, e.g. a 20-character prefix and the query
            // "truck" give 20 to 25; it uses the fragment's current query.
            holder.fragment.highlight(str
                    + holder.fragment.query,str.length(),str.length()+holder.fragment.query.length());
            holder.fragment.tvNoData.setVisibility(View.VISIBLE);
        } else {
            holder.fragment.tvNoData.setVisibility(View.GONE);
        }
    }
}
