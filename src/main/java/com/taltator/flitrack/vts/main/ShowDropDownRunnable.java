/*
 * Opens the device-model dropdown on the add-device screen and then moves focus to that field. It
 * is a Runnable so that it can be posted to run later rather than inline.
 */
package com.taltator.flitrack.vts.main;

class ShowDropDownRunnable implements Runnable {
    final AddDeviceActivity activity;

    ShowDropDownRunnable(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actDeviceModel.showDropDown();
        activity.actDeviceModel.requestFocus();
    }
}
