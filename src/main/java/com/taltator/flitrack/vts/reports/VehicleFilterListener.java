/*
 * Called when DailyTravelFragment's filter finishes. If a non-empty query matched nothing, it
 * shows "no match found for" followed by the search box text in emptyView and highlights the part
 * after the prefix; otherwise emptyView is hidden.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class VehicleFilterListener implements Filter.FilterListener {
    final  DailyTravelFragment fragment;
    final CharSequence query;

    VehicleFilterListener(DailyTravelFragment dailytravelfragment, CharSequence s) {
        fragment = dailytravelfragment;
        query = s;
    }

    @Override
    public void onFilterComplete(int i) {
        if(i == 0 && !query.toString().equals(""))
        {
            String s1 = fragment.activity.getString(R.string.no_match_found_for);
            String s = s1 + " " + fragment.searchBox.getText().toString();
            // Example: a prefix of length 18 and the box text "KA5" give s of length 22 and a
            // range of 18 to 22, which covers the space and the three query characters.
            fragment.highlightText(s, s1.length(), s1.length() + fragment.searchBox.getText().length()+1);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        else
            fragment.emptyView.setVisibility(View.GONE);
    }
}
