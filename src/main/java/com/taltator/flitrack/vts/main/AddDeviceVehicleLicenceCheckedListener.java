/*
 * Relays each checked-state change, with the button and its new state, to
 * AddDeviceActivity.onChekedVehicleLicence. Unlike the click listeners here, it is not debounced.
 */
package com.taltator.flitrack.vts.main;

import android.widget.CompoundButton;

class AddDeviceVehicleLicenceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddDeviceActivity activity;

    /**
     * The binding argument is not kept.
     */
    AddDeviceVehicleLicenceCheckedListener(AddDeviceActivity_ViewBinding viewBinding, AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.onChekedVehicleLicence(compoundButton, isChecked);
    }
}
