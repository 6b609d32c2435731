/*
 * Receives the company list for AddDeviceActivity and hands its JSON text to loadCompany on a
 * "SUCCESS" status. Every other outcome, including a network failure, shows the same generic
 * server error.
 */
package com.taltator.flitrack.vts.main;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class AddDeviceCompanyCallback implements Callback<ApiResponse> {
  final AddDeviceActivity activity;

  AddDeviceCompanyCallback(AddDeviceActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onFailure(Call<ApiResponse> call, Throwable t) {
    activity.setLoading(false);
    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
  }

  @Override
  public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
      try {
          activity.setLoading(false);
          ApiResponse adDataResponse = response.body();
          if (adDataResponse != null) {
              if ("SUCCESS".equals(adDataResponse.status)) {
                  // The whole data field is turned into its JSON text, not just its first entry,
                  // and loadCompany parses that text.
                  String companyData = adDataResponse.data.toString();
                  activity.loadCompany(companyData);

              } else {
                  activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
              }
          } else {
              activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
          }
      }catch (Exception e){
          e.printStackTrace();
      }
  }
}
