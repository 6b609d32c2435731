/*
 * Parses the device list reply into GpsDeviceItem objects and replaces the overview's device list
 * and adapter contents with them. The progress bar is hidden on both success and failure. A null
 * body, a non-SUCCESS status or a parse error shows the server error toast. Parsing finishes into
 * a separate list before anything on the overview is touched, so a failure partway through leaves
 * the shown devices unchanged.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceListResponseCallback implements Callback<ApiResponse> {
  final GpsDeviceOverview overview;

  DeviceListResponseCallback(GpsDeviceOverview overview) {
    this.overview = overview;
  }

  @Override
  public void onResponse(Call<ApiResponse> call,
      Response<ApiResponse> response) {
    // initialLoad and the current request marker are reset only here, not in onFailure.
    overview.initialLoad = false;
    overview.getPrefs().setCurrentRequest("");
    overview.pbReport.setVisibility(View.INVISIBLE);
    try {
      ApiResponse body = response.body();
      if ((body == null)) {
        BaseFragment fragment = overview;
        String string = overview.getHostActivity().getString(R.string.oops_something_wrong_server);
        fragment.showToast(string);
      } else {
        String status = body.status;
        String success = "SUCCESS";
        boolean isSuccess = status.equals(success);
        if (isSuccess) {
          int count = body.data.size();
          // A SUCCESS reply with no rows changes nothing, so the previous devices remain listed.
          if (count > 0) {
            List<GpsDeviceItem> parsed = new ArrayList<>();
            int i = 0;
            while (i < body.data.size()) {
              JsonObject item = body.data.get(i);
              // Every key except EXPIREDATE must be present. A missing key throws, and the current
              // devices and adapter stay as they were.
              String deviceId = item.get("GPSDEVICEID").getAsString();
              String deviceName = item.get("DEVICENAME").getAsString();
              String companyId = item.get("COMPANYID").getAsString();
              String company = item.get("COMPANY").getAsString();
              String locationId = item.get("LOCATIONID").getAsString();
              String location = item.get("LOCATION").getAsString();
              String deviceModel = item.get("DEVICEMODEL").getAsString();
              String deviceModelId = item.get("DEVICEMODELID").getAsString();
              String imeiNumber = item.get("IMEINUMBER").getAsString();
              String vehicleId = item.get("VEHICLEID").getAsString();
              String vehicleNumber = item.get("VEHICLENUMBER").getAsString();
              String vehicleName = item.get("VEHICLENAME").getAsString();
              String simNumber = item.get("SIMNUMBER").getAsString();
              String createdDate = item.get("CREATEDDATE").getAsString();
              String activationDate = item.get("ACTIVATIONDATE").getAsString();
              String deviceStatus = item.get("STATUS").getAsString();
              String timeZone = item.get("TIMEZONE").getAsString();
              String totalPort = item.get("TOTALPORT").getAsString();
              // This field is kept as its JSON text through toString rather than getAsString, so
              // it can hold an object or an array. A plain string value keeps its quotes.
              String portSpecification = item.get("PORTSPECIFICATION").toString();
              String expireDate = item.has("EXPIREDATE") ? item.get("EXPIREDATE").getAsString() : "";
              // The constructor takes totalPort before portSpecification and takes timeZone last,
              // which differs from the order the keys are read above. Keep the arguments matched
              // to the constructor's order when adding fields.
              parsed.add(new GpsDeviceItem(deviceId, deviceName, companyId, company, locationId, location, deviceModel, deviceModelId, imeiNumber, vehicleId, vehicleNumber, vehicleName, simNumber, createdDate, activationDate, deviceStatus, totalPort, portSpecification, expireDate, timeZone));
              i = i + 1;
            }
            int deviceCount = overview.devices.size();
            // Old rows are cleared after parsing, so a new response never appends to stale
            // entries.
            if (deviceCount > 0) {
              overview.tvNoDataAvailableDevice.setVisibility(View.GONE);
              overview.devices.clear();
              overview.adapter.clearData();
            }
            overview.devices.addAll(parsed);
            // The adapter is handed overview.devices itself, the same list instance that was
            // cleared and refilled above.
            overview.adapter.setData(overview.devices);
          }
        } else {
          BaseFragment fragment = overview;
          String message = overview.getHostActivity().getString(R.string.oops_something_wrong_server);
          fragment.showToast(message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Utils.showToast(overview, R.string.oops_something_wrong_server);
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call,
      Throwable throwable) {
    overview.pbReport.setVisibility(View.INVISIBLE);
    Utils.showToast(overview, R.string.oops_something_wrong_server);
  }
}
