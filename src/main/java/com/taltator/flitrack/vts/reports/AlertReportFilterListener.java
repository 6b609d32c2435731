/*
 * Reacts to a finished text filter on AlertReport's list: when a non-empty query matched no rows
 * it shows a "no match found for" message with the query highlighted, and otherwise it hides that
 * message.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Filter;

import com.taltator.globalgps.vts.R;

class AlertReportFilterListener implements Filter.FilterListener {
    final AlertReport ar;
    final CharSequence cs1;

    AlertReportFilterListener(AlertReport AlertReport, CharSequence charsequence) {
        ar = AlertReport;
        cs1 = charsequence;
    }

    @Override
    public void onFilterComplete(int i) {
        if(i == 0 && !cs1.toString().equals("")) {
            String s = (new StringBuilder()).append(ar.getString(R.string.no_match_found_for)).append(" ").toString();
            ar.noDataText.setText(s);
            // The highlight starts after the prefix and its trailing space, so it covers exactly
            // the query characters; a prefix of length 10 and a 3-character query give the range
            // 10 to 13.
            ar.highlightText(s + cs1.toString(), s.length(), s.length() + cs1.length());
            ar.noDataText.setVisibility(View.VISIBLE);
        }
        else{
            ar.noDataText.setVisibility(View.GONE);
        }
    }
}
