/*
 * Fills AddDeviceActivity's form from one reply whose first data entry may carry device models,
 * vehicle models, resellers and companies as JSON arrays. Each key that is present is passed as
 * JSON text to the matching activity loader, and the reseller and company sections branch on the
 * user's role. After the reply is handled, the activity is set as listener on all of its pickers.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

class AddDeviceDataCallback implements Callback<ApiResponse> {

  final AddDeviceActivity activity;

  AddDeviceDataCallback(AddDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable t) {
    activity.setLoading(false);
    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
  }

  @Override
  public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    activity.setLoading(false);
    try {
      ApiResponse pDataResponse = response.body();
      if (pDataResponse != null) {
        if ("SUCCESS".equals(pDataResponse.status)) {
          // Only the first entry is read; an empty list loads nothing and shows no message.
          if (pDataResponse.data.size() > 0) {
            JsonObject obj = pDataResponse.data.get(0);
            // A missing key yields null and that section is skipped; toString gives the value's
            // JSON text, such as an array string that the loaders or JSONArray then parse.
            String deviceModelData = obj.has("DEVICEMODELDATA") ? obj.get("DEVICEMODELDATA").toString() : null;
            String resellerData = obj.has("RESELLERDATA") ? obj.get("RESELLERDATA").toString() : null;
            String vehicleModelData = obj.has("VEHICLEMODELDATA") ? obj.get("VEHICLEMODELDATA").toString() : null;
            String companyData = obj.has("COMPANYDATA") ? obj.get("COMPANYDATA").toString() : null;


            if (deviceModelData != null) {
              activity.loadDeviceModels(deviceModelData);
            }
            if (vehicleModelData != null) {
              activity.loadVehicleModels(vehicleModelData);
            }
            if (resellerData != null) {
              // Resellers and company admins are tied to one reseller: the first array entry's
              // RESELLERID is stored and the theme is loaded, and the reseller picker is left as
              // it was. Other roles see the reseller and company panels and pick from the full
              // list.
              if (activity.getPrefs().getRole().equals("reseller") || activity.getPrefs().getRole().equals("company admin") ) {
                JSONArray array = new JSONArray(resellerData);
                JSONObject jsonObject = array.getJSONObject(0);
                activity.resellerId = jsonObject.getString("RESELLERID");
                String ss = "GETVTSTHEME|" + activity.resellerId + "|";
                activity.loadTheme();
              }else {
                activity.panelReseller.setVisibility(View.VISIBLE);
                activity.panelCompany.setVisibility(View.VISIBLE);
                activity.loadResellers(resellerData);
              }
            }

            if (companyData != null) {
              // A company admin matches both role checks, so it gets a reseller id and theme
              // above, and here the first entry's COMPANYID followed by branches and users for
              // that company.
              if (activity.getPrefs().getRole().equals("company admin")) {
                JSONArray array = new JSONArray(companyData);
                JSONObject jsonObject = array.getJSONObject(0);
                activity.companyId = jsonObject.getInt("COMPANYID");
                activity.loadBranches();
                activity.loadUsers();
              }else{
                activity.panelCompany.setVisibility(View.VISIBLE);
                activity.loadCompany(companyData);
              }
            }
          }
        } else {
          activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
        }
      } else {
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
      }

    } catch (Exception e) {
      // Any parse error, such as a missing RESELLERID, stops the remaining sections and shows a
      // short error text.
      e.printStackTrace();
      activity.showMessage("error");
    }

    // Listeners are attached on every response, including the error paths above, but not in
    // onFailure.
    activity.spReseller.setOnItemSelectedListener(activity);
    activity.spCompany.setOnItemSelectedListener(activity);
    activity.spBranch.setOnItemSelectedListener(activity);
    activity.spUser.setOnItemSelectedListener(activity);
    activity.spTheme.setOnItemSelectedListener(activity);
    activity.spUserGroup.setOnItemSelectedListener(activity);
    activity.spVehicleModel.setOnItemSelectedListener(activity);
    activity.actDeviceModel.setOnItemClickListener(activity);
    activity.actDeviceModel.setOnClickListener(activity);
  }
}
