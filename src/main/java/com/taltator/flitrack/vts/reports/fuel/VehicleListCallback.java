package com.taltator.flitrack.vts.reports.fuel;

import android.view.View;

import b.e.c.z;

import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.globalgps.vts.R;

import g.E;

/**
 * Fills FuelVehicleListFragment's list from the vehicle-list response.
 */
class VehicleListCallback implements g.d_2<b.h.a.a.c.c_2> {
    final FuelVehicleListFragment fragment;

    VehicleListCallback(FuelVehicleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.b_2<b.h.a.a.c.c_2> call, E<b.h.a.a.c.c_2> response) {

        try {
            // The selected value is reset on every response, before any other check.
            fragment.getPrefs().setSelectedValue("");

                fragment.progressBar.setVisibility(View.INVISIBLE);
                b.h.a.a.c.c_2 vResponse = response.a();
                if (vResponse != null) {
                    // Any status other than "SUCCESS" shows the server-error toast.
                    if (vResponse.a.equals("SUCCESS")) {

                        if (vResponse.b.size() > 0) {
                            fragment.noDataText.setVisibility(View.GONE);
                            // Rows are appended to vehicleItems; loadVehicles clears that list
                            // before each request, so a refresh does not duplicate rows.
                            for (int i = 0; i < vResponse.b.size(); i++) {
                                z vehicle = vResponse.b.get(i);
                                // Each item needs VEHICLEID, VEHICLENO, VEHICLETYPE and
                                // SPEED_UNIT; the speed unit later reaches FuelGraphActivity for
                                // the marker units.
                                int vehicleId = vehicle.a("VEHICLEID").c();
                                String vehicleNo = vehicle.a("VEHICLENO").g();
                                String vehicleType = vehicle.a("VEHICLETYPE").g();
                                String spdUnit = vehicle.a("SPEED_UNIT").g();
                                DailyTravelItem item = new DailyTravelItem(vehicleId, vehicleType, vehicleNo, spdUnit);
                                fragment.vehicleItems.add(item);
                            }
                            fragment.adapter.setItems(fragment.vehicleItems);
                        } else {
                            fragment.noDataText.setText(fragment.getHostActivity().getResources().getString(R.string.no_data));
                            fragment.noDataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
                    }
                } else {
                    fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
                }

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void a(g.b_2<b.h.a.a.c.c_2> call, Throwable t) {
        // A failed call hides the progress bar and shows the same toast as a bad status.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.activity.getString(R.string.oops_something_wrong_server));
    }
}
