/*
 * Forwards each debounced click to EditGpsDevice.onClick; the binding argument given to the
 * constructor is not kept.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceClickListener extends DebouncingOnClickListener {
    final EditGpsDevice device;

    DeviceClickListener(EditGpsDevice_ViewBinding target, EditGpsDevice
            editGpsDevice) {

        this.device = editGpsDevice;
    }

    @Override
    public void doClick(View v) {
        device.onClick(v);
    }
}
