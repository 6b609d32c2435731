/*
 * Forwards a debounced tap, with its view, to AddDeviceActivity.onMyButtonClick, the handler the
 * port allocation and select port listeners also call.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddDeviceBlurClickListener extends DebouncingOnClickListener {
    final AddDeviceActivity activity;

    /**
     * The binding argument is ignored.
     */
    AddDeviceBlurClickListener(AddDeviceActivity_ViewBinding viewBinding, AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onMyButtonClick(view);
    }
}
