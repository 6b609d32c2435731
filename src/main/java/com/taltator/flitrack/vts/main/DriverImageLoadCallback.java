/*
 * Picasso callback for the driver photo load. Both outcomes hide the progress indicator, and a
 * failed load also puts the bundled default driver image in place.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.squareup.picasso.Callback;

import com.taltator.globalgps.vts.R;

class DriverImageLoadCallback implements Callback {
    final DriverActivity activity;

    DriverImageLoadCallback(DriverActivity driverActivity) {
        this.activity = driverActivity;
    }

    public void onError() {
        // The fallback drawable keeps the image view from staying empty after a failed load.
        this.activity.imgDriver.setImageResource(R.drawable.driver_image);
        this.activity.pbProgress.setVisibility(View.INVISIBLE);
    }

    public void onSuccess() {
        this.activity.pbProgress.setVisibility(View.INVISIBLE);
    }
}
