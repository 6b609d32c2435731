/*
 * Click listener that opens the FindMyVehicle screen's logout dialog on any click of the view it
 * is attached to.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class FindMyVehicleClickListener implements View.OnClickListener {
    final FindMyVehicle vehicle;

    FindMyVehicleClickListener(FindMyVehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void onClick(View view) {
        vehicle.showLogoutDialog();
    }
}
