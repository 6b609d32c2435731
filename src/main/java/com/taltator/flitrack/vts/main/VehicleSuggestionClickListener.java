/*
 * Handles a picked autocomplete suggestion. It shows the vehicle number in the field with the
 * cursor at the end, stores the vehicle id on the activity and requests that vehicle's tooltip
 * data.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.widget.AdapterView;

import com.taltator.flitrack.vts.models.LiveTrackingVehicleFind;

class VehicleSuggestionClickListener implements AdapterView.OnItemClickListener {
  final FindMyVehicle vehicle;

  VehicleSuggestionClickListener( FindMyVehicle vehicle) {
    this.vehicle = vehicle;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is looked up in vehicleSearchAdapter, whose items must be
    // LiveTrackingVehicleFind or the cast fails.
    final LiveTrackingVehicleFind item = (LiveTrackingVehicleFind) vehicle.vehicleSearchAdapter.getItem(position);
    vehicle.tvAutoComplete.setText(item.getVehicleNumber());
    vehicle.tvAutoComplete.setSelection(vehicle.tvAutoComplete.getText().length());
    vehicle.vehicleId = item.getVehicleId();
    vehicle.showVehicleTooltip(item.getVehicleId(),item.getInsertedTime());
  }
}
