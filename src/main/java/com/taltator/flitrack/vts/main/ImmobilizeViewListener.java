/*
 * Debounced click listener that passes the clicked view on to ImmobilizeActivity.onClick, with
 * quick repeat taps filtered out by the base class.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImmobilizeViewListener extends DebouncingOnClickListener {
    final ImmobilizeActivity activity;

    ImmobilizeViewListener(ImmobilizeActivity_ViewBinding viewBinding, ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
