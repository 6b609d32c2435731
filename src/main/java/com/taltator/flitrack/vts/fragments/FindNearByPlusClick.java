/*
 * Debounced tap handler for the plus control of FindNearBy; it calls onCLickPlusMinus with the
 * tapped view, the same target the minus control uses.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindNearByPlusClick extends DebouncingOnClickListener {
    final FindNearBy findNearBy;

    FindNearByPlusClick(FindNearBy_ViewBinding findNearBy_ViewBinding, FindNearBy findNearBy) {
        this.findNearBy = findNearBy;
    }

    @Override
    public void doClick(View v) {
        findNearBy.onCLickPlusMinus(v);
    }
}
