/*
 * Forwards touches on the device-model view to the activity's onTouchDeviceModel, whose boolean
 * result decides whether the touch is consumed.
 */
package com.taltator.flitrack.vts.main;

import android.view.MotionEvent;
import android.view.View;

class AddDeviceModelTouchListener implements View.OnTouchListener {
    final AddDeviceActivity activity;

    AddDeviceModelTouchListener(AddDeviceActivity_ViewBinding viewBinding, AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onTouchDeviceModel();
    }
}
