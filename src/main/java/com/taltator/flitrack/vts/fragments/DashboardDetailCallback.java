package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the vehicle list response. On "SUCCESS" it fills fragment items and the adapter;
 * otherwise it shows a server error toast.
 */
class DashboardDetailCallback implements Callback<c_2> {
    final DashboardDetailFragment fragment;

    DashboardDetailCallback(DashboardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<c_2> call, Response<c_2> response) {
        try {
            // Set before parsing, so the first load counts as done even if parsing fails. The
            // saved filter text is cleared as well.
            fragment.isFirstLoad = false;
            fragment.getPrefs().setFilterText("");
            fragment.progressBar.setVisibility(View.INVISIBLE);
            final c_2 result = response.body();
            if (result != null) {
                // The status must equal "SUCCESS" exactly. Any other status, or a null body, shows
                // the server error toast.
                if (result.a.equals("SUCCESS")) {
                    fragment.noDataView.setVisibility(View.GONE);
                    // An empty list shows the no-data text and leaves the adapter as it was.
                    if (result.b.size() > 0) {
                        // Values without a default here carry over from the previous vehicle when a key is missing.
                        String driverNo = "", ignition = "", lat = "0.0", lng = "0.0", ac = "", power = "", fuel = "", tank = "", door = "", temperature = "", gps = "", immobilize, security, batteryPercentage, speed, tempratureValue = "", unit = "C", duration = "", internalBatteryPercentage = "";
                        for (int i = 0; i < result.b.size(); i++) {
                            z dbOBJ = result.b.get(i);
                            // These six keys are read without the presence check used for the keys
                            // below.
                            int vehicleId = dbOBJ.a("VEHICLE_ID").c();
                            String vehicleNo = dbOBJ.a("VEHICLE_NUMBER").g();
                            String vehicleState = dbOBJ.a("VEHICLESTATUS").g();
                            String vehicleLocation = dbOBJ.a("LOCATION").g();
                            String vehiclesType = dbOBJ.a("VEHICLETYPE").g();
                            String dateTime = dbOBJ.a("DATA_RECEIVED_TIME").g();

                            if (dbOBJ.c("DRIVER_NO"))
                                driverNo = dbOBJ.a("DRIVER_NO").g();
                            if (dbOBJ.c("LAT"))
                                lat = dbOBJ.a("LAT").g();
                            if (dbOBJ.c("LON"))
                                lng = dbOBJ.a("LON").g();
                            if (dbOBJ.c("IMEINO"))
                                lng = dbOBJ.a("IMEINO").g();
                            if(dbOBJ.c("IGNITION"))
                                ignition = dbOBJ.a("IGNITION").g();
                            if(dbOBJ.c("AC"))
                                ac = dbOBJ.a("AC").g().toLowerCase();
                            if(dbOBJ.c("POWER"))
                                power = dbOBJ.a("POWER").g().toLowerCase();
                            if(dbOBJ.c("GPS"))
                                gps = dbOBJ.a("GPS").g().toLowerCase();
                            if(dbOBJ.c("FUEL"))
                                fuel = dbOBJ.a("FUEL").g().toLowerCase();
                            if(dbOBJ.c("TANK"))
                                tank = dbOBJ.a("TANK").g().toLowerCase();
                            if(dbOBJ.c("DOOR"))
                                door = dbOBJ.a("DOOR").g().toLowerCase();
                            // TEMPRATURE and TEMPERATURE are separate keys, filling
                            // tempratureValue and temperature respectively.
                            if(dbOBJ.c("TEMPRATURE"))
                                tempratureValue = dbOBJ.a("TEMPRATURE").g().toLowerCase();
                            // speed, immobilize, security and batteryPercentage get a fallback on
                            // every row, so they never carry over from the previous vehicle.
                            if (dbOBJ.c("SPEED"))
                                speed = dbOBJ.a("SPEED").g();
                            else
                                speed = "0 km/h";
                            if (dbOBJ.c("IMMOBILIZE"))
                                immobilize = dbOBJ.a("IMMOBILIZE").g();
                            else
                                immobilize = "Off";
                            if (dbOBJ.c("SECURITY"))
                                security = dbOBJ.a("SECURITY").g();
                            else
                                security = "Off";
                            if (dbOBJ.c("BATTERYSTATUS"))
                                batteryPercentage = dbOBJ.a("BATTERYSTATUS").g();
                            else
                                batteryPercentage = fragment.m().getString(R.string.no_data);

                            if (dbOBJ.c("TEMPERATURE"))
                                temperature = dbOBJ.a("TEMPERATURE").g();

                            if (dbOBJ.c("UNIT"))
                                unit = dbOBJ.a("UNIT").g();

                            if (dbOBJ.c("DURATION"))
                                duration = dbOBJ.a("DURATION").g();

                            if (dbOBJ.c("INTERNALBATTERYPERCENTAGE")) {
                                internalBatteryPercentage = dbOBJ.a("INTERNALBATTERYPERCENTAGE").g();
                            }
                            DashboardDetailItem dashboardDetailItem = new DashboardDetailItem(vehicleId, vehicleNo, vehicleState, vehicleLocation, vehiclesType, driverNo, lat, lng, "", ignition, ac, fuel, power, tank, door, tempratureValue, gps, immobilize, security, dateTime, batteryPercentage, speed, temperature, unit, duration,internalBatteryPercentage);
                            // Rows are appended, and this method does not clear fragment.items
                            // first.
                            fragment.items.add(dashboardDetailItem);
                        }
                        // Saves the row count of this response, e.g. 25 vehicles saves 25.
                        fragment.getPrefs().setVehicleCount(result.b.size());
                        fragment.adapter.setItems(fragment.items);
                    } else {
                        fragment.noDataView.setText(fragment.getHostActivity().getString(R.string.no_data));
                        fragment.noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }

        } catch (Exception e) {
            // Any exception while parsing shows a plain "error" toast. Items added before the
            // exception stay in the list.
            e.printStackTrace();
            fragment.showToast("error");
        }


    }

    @Override
    public void onFailure(Call<c_2> call, Throwable t) {
        // On failure, noDataView is left as it was; only the progress bar and a toast change.
        Log.e("ERROR", "Error in dd" , t);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
