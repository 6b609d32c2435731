/*
 * A debounced click listener built from the reports home view binding, which it does not keep.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsHomeClickListener3 extends DebouncingOnClickListener {

    ReportsHomeClickListener3(ReportsHome_ViewBinding binding) {
    }

    @Override
    public void doClick(View view) {
        throw null;
    }
}
