/*
 * Filter callback for DistanceFragment's list: an empty result for a non-empty query reveals the
 * no-data message with the query highlighted, and otherwise hides it.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class NoMatchFilterCallbackAlt implements Filter.FilterListener {

    final DistanceFragment.QueryListener holder;
    final String query;

    NoMatchFilterCallbackAlt(DistanceFragment.QueryListener queryListener, String query) {
        holder = queryListener;
        this.query = query;
    }

    @Override
    public void onFilterComplete(int count) {
        // The empty check uses the query passed in, but the message and span below use the
        // fragment's current query.
        if (count==0 &&!query.equals("")) {
            String str = holder.fragment.getHostActivity().getString(R.string.no_match_found_for)+" ";
            holder.fragment.highlight(str
                    + holder.fragment.query,str.length(),str.length()+holder.fragment.query.length());
            holder.fragment.tvNoData.setVisibility(View.VISIBLE);
        } else {
            holder.fragment.tvNoData.setVisibility(View.GONE);
        }
    }
}
