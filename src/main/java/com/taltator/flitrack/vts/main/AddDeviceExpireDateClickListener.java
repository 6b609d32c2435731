/*
 * Passes a debounced tap, with the tapped view, to AddDeviceActivity.onClickExpireDate.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddDeviceExpireDateClickListener extends DebouncingOnClickListener {
    final AddDeviceActivity activity;

    /**
     * The binding argument is accepted but never stored; only the activity is kept.
     */
    AddDeviceExpireDateClickListener(AddDeviceActivity_ViewBinding viewBinding, AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickExpireDate(view);
    }
}
