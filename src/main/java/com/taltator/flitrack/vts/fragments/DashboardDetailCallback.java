/*
 * Handles the asynchronous reply to the dashboard-detail request for DashboardDetailFragment. Each
 * JSON vehicle row becomes a DashboardDetailItem that is appended to the fragment's items list,
 * and the list is then handed to the fragment's adapter. The callback writes straight into the
 * fragment's fields (isFirstLoad, progressBar, noDataView, items, adapter) and its prefs, so the
 * fragment's views must already exist when the reply arrives. A SUCCESS status with rows fills the
 * list and a SUCCESS with no rows shows the no-data label. Any other status, a missing body or a
 * network failure shows the server-error toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit keeps a strong reference to this callback, and through it to the fragment, until the
 * reply or failure is delivered.
 */
class DashboardDetailCallback implements Callback<ApiResponse> {
    final DashboardDetailFragment fragment;

    DashboardDetailCallback(DashboardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // Set before anything else, so even an error reply or an empty reply marks the first
            // load as done.
            fragment.isFirstLoad = false;
            // Resets the stored filter text to empty on every reply, whatever its status.
            fragment.getPrefs().setFilterText("");
            // Hidden before parsing starts, so the progress bar also disappears when parsing
            // throws into the catch below.
            fragment.progressBar.setVisibility(View.INVISIBLE);
            final ApiResponse result = response.body();
            if (result != null) {
                // The status is compared literally and case-sensitively, so any value other than
                // exactly "SUCCESS" falls to the error toast.
                if ("SUCCESS".equals(result.status)) {
                    fragment.noDataView.setVisibility(View.GONE);
                    if (result.data.size() > 0) {
                        for (int i = 0; i < result.data.size(); i++) {
                            // Every row starts from these defaults, so a missing key never shows the previous vehicle's value.
                            String driverNo = "", ignition = "", lat = "0.0", lng = "0.0", ac = "", power = "", fuel = "", tank = "", door = "", temperature = "", gps = "", immobilize, security, batteryPercentage, speed, tempratureValue = "", unit = "C", duration = "", internalBatteryPercentage = "";
                            JsonObject dbOBJ = result.data.get(i);
                            // These six keys are read without a has() check. If one is missing,
                            // get() returns null and the call throws into the catch, which shows
                            // the "error" toast. Rows added so far stay in items but are never
                            // passed to the adapter.
                            int vehicleId = dbOBJ.get("VEHICLE_ID").getAsInt();
                            String vehicleNo = dbOBJ.get("VEHICLE_NUMBER").getAsString();
                            String vehicleState = dbOBJ.get("VEHICLESTATUS").getAsString();
                            String vehicleLocation = dbOBJ.get("LOCATION").getAsString();
                            String vehiclesType = dbOBJ.get("VEHICLETYPE").getAsString();
                            String dateTime = dbOBJ.get("DATA_RECEIVED_TIME").getAsString();

                            if (dbOBJ.has("DRIVER_NO"))
                                driverNo = dbOBJ.get("DRIVER_NO").getAsString();
                            if (dbOBJ.has("LAT"))
                                lat = dbOBJ.get("LAT").getAsString();
                            if (dbOBJ.has("LON"))
                                lng = dbOBJ.get("LON").getAsString();
                            if(dbOBJ.has("IGNITION"))
                                ignition = dbOBJ.get("IGNITION").getAsString();
                            if(dbOBJ.has("AC"))
                                ac = dbOBJ.get("AC").getAsString().toLowerCase();
                            if(dbOBJ.has("POWER"))
                                power = dbOBJ.get("POWER").getAsString().toLowerCase();
                            if(dbOBJ.has("GPS"))
                                gps = dbOBJ.get("GPS").getAsString().toLowerCase();
                            if(dbOBJ.has("FUEL"))
                                fuel = dbOBJ.get("FUEL").getAsString().toLowerCase();
                            if(dbOBJ.has("TANK"))
                                tank = dbOBJ.get("TANK").getAsString().toLowerCase();
                            if(dbOBJ.has("DOOR"))
                                door = dbOBJ.get("DOOR").getAsString().toLowerCase();
                            if(dbOBJ.has("TEMPRATURE"))
                                tempratureValue = dbOBJ.get("TEMPRATURE").getAsString().toLowerCase();
                            // speed, immobilize, security and batteryPercentage get no value in
                            // the declaration, so each of these ifs has an else that supplies one;
                            // for example, a row without SPEED gets "0 km/h".
                            if (dbOBJ.has("SPEED"))
                                speed = dbOBJ.get("SPEED").getAsString();
                            else
                                speed = "0 km/h";
                            if (dbOBJ.has("IMMOBILIZE"))
                                immobilize = dbOBJ.get("IMMOBILIZE").getAsString();
                            else
                                immobilize = "Off";
                            if (dbOBJ.has("SECURITY"))
                                security = dbOBJ.get("SECURITY").getAsString();
                            else
                                security = "Off";
                            if (dbOBJ.has("BATTERYSTATUS"))
                                batteryPercentage = dbOBJ.get("BATTERYSTATUS").getAsString();
                            else
                                batteryPercentage = fragment.getContext().getString(R.string.no_data);

                            // The TEMPERATURE key goes into temperature unchanged and is kept
                            // separate from the lowercased TEMPRATURE value read above.
                            if (dbOBJ.has("TEMPERATURE"))
                                temperature = dbOBJ.get("TEMPERATURE").getAsString();

                            if (dbOBJ.has("UNIT"))
                                unit = dbOBJ.get("UNIT").getAsString();

                            if (dbOBJ.has("DURATION"))
                                duration = dbOBJ.get("DURATION").getAsString();

                            if (dbOBJ.has("INTERNALBATTERYPERCENTAGE")) {
                                internalBatteryPercentage = dbOBJ.get("INTERNALBATTERYPERCENTAGE").getAsString();
                            }
                            // The argument order must match the DashboardDetailItem constructor,
                            // and the ninth slot always receives an empty string.
                            DashboardDetailItem dashboardDetailItem = new DashboardDetailItem(vehicleId, vehicleNo, vehicleState, vehicleLocation, vehiclesType, driverNo, lat, lng, "", ignition, ac, fuel, power, tank, door, tempratureValue, gps, immobilize, security, dateTime, batteryPercentage, speed, temperature, unit, duration,internalBatteryPercentage);
                            // Appends to fragment.items; this method does not clear the list
                            // before adding.
                            fragment.items.add(dashboardDetailItem);
                        }
                        // Stores the row count of this reply, so 12 rows store 12, regardless of
                        // what else the items list holds.
                        fragment.getPrefs().setVehicleCount(result.data.size());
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
            // Any runtime exception during parsing, such as a missing required key or a null data
            // list, ends here with a generic toast.
            e.printStackTrace();
            fragment.showToast("error");
        }


    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // On a transport or conversion failure, the progress bar is hidden and the server-error
        // toast shown, but isFirstLoad and the filter text are left unchanged.
        Log.e("ERROR", "Error in dd" , t);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
