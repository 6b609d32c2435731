/*
 * Loads company filter entries into LiveTracking from a company-list response. On a SUCCESS body
 * with rows, it rebuilds the parallel lists companyOptions (ids) and companyItems (labels), with
 * "0"/"All" at index 0. Unlike the branch and group handlers, it sets no adapter and no list
 * visibility. An empty result leaves the previous lists untouched, while a null body, another
 * status, a failure or an exception shows an error toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class CompanyListCallback implements Callback<ApiResponse> {
  final LiveTracking tracking;

  CompanyListCallback(final LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onResponse(
      Call<ApiResponse> call,
      retrofit2.Response<ApiResponse> response) {
    try {
      tracking.pbFilter.setVisibility(View.INVISIBLE);
      // The filter panel and back button are shown before the body is checked, so they appear even
      // when the response is an error.
      tracking.filterPanel.setVisibility(View.VISIBLE);
      tracking.imgBack.setVisibility(View.VISIBLE);
      if (response.body() != null) {
        if ("SUCCESS".equals(response.body().status)) {
          if (response.body().data.size() > 0) {
            tracking.companyItems.clear();
            tracking.companyOptions.clear();
            tracking.companyOptions.add("0");
            tracking.companyItems.add("All");
            for (int i = 0; i < response.body().data.size(); i++) {
              com.google.gson.JsonObject jsonObject = response.body().data.get(i);
              String temp = jsonObject.get("COMPANYID").getAsString();
              String temp1 = jsonObject.get("COMPANYNAME").getAsString();
              // A name already present gets one trailing space so labels stay distinct, while ids
              // stay aligned with labels by index.
              if (tracking.companyItems.contains(temp1)) {
                temp1 += " ";
              }
              tracking.companyItems.add(temp1);
              tracking.companyOptions.add(temp);
            }
          }
        } else {
          tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
        }
      } else {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      tracking.showToast("error");
      e.printStackTrace();
    }

  }

  @Override
  public void onFailure(
      Call<ApiResponse> call,
      Throwable t) {
    tracking.pbFilter.setVisibility(View.INVISIBLE);
    tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
  }
}
