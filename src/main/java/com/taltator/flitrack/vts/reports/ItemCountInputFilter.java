/*
 * Blocks typing into a field while DashboardDetailFragment has no items. Returning "" replaces the
 * inserted text with nothing, and returning null keeps the edit as typed.
 */
package com.taltator.flitrack.vts.reports;

import android.text.InputFilter;
import android.text.Spanned;

class ItemCountInputFilter implements InputFilter {
    final DashboardDetailFragment dashboardDetailFragment;

    ItemCountInputFilter(DashboardDetailFragment dashboarddetailfragment) {
        dashboardDetailFragment = dashboarddetailfragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(dashboardDetailFragment.items.size() == 0) {
            return "";
        }else {
            return null;
        }
    }
}
