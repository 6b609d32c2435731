/*
 * Handles the single live-tracking response for a LiveTracking screen and writes the results
 * straight into that screen's fields. The disposable is stored on the screen when the request
 * starts. Both success and error hide the progress view, stop loading and re-enable refresh. On
 * success, the first data element is parsed and applied or queued according to the screen's
 * first-load, tracking and recording flags.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;

import io.reactivex.SingleObserver;

import com.taltator.globalgps.vts.R;

import org.json.JSONObject;

class LiveTrackingObserver implements SingleObserver {
  final LiveTracking liveTracking;

  LiveTrackingObserver(LiveTracking liveTracking) {
    this.liveTracking = liveTracking;
  }

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    // Stored so the screen can cancel the request.
    liveTracking.liveTrackingSubscription = disposable;
  }

  @Override
  public void onSuccess(Object object) {
    ApiResponse response = (ApiResponse) object;
    try {
      if (liveTracking.liveTrackingProgress.getVisibility() == View.VISIBLE) {
        liveTracking.liveTrackingProgress.setVisibility(View.INVISIBLE);
      }
      liveTracking.showLoading(false);
      liveTracking.setRefreshEnabled(true);
      if (response != null) {
        // The status must be exactly "SUCCESS"; any other value or a null response shows the
        // server error toast.
        if ("SUCCESS".equals(response.status)) {
          if (response.data.size() > 0) {
            // Only the first element of data is used.
            JSONObject jSONObject = new JSONObject(response.data.get(0).toString());
            // The first response always applies its data and clears isFirstLoad; the checks below
            // can apply the same object again.
            if (liveTracking.isFirstLoad) {
              liveTracking.isDataLoaded = true;
              liveTracking.isFirstLoad = false;
              liveTracking.applyVehicleData(jSONObject);
            }
            // While tracking and recording, data is applied only if pendingStatus equals
            // currentStatus and fewer than 2 models are tracked; a differing or null pendingStatus
            // queues it in tooltipJsonItems.
            if (liveTracking.trackingVehicle && liveTracking.routeRecording) {
              if (liveTracking.pendingStatus != null) {
                if (liveTracking.pendingStatus.equals(liveTracking.currentStatus)) {
                  if (liveTracking.trackedModels.size() < 2)
                    liveTracking.applyVehicleData(jSONObject);
                } else {
                  liveTracking.tooltipJsonItems.add(jSONObject);
                }
              } else {
                liveTracking.tooltipJsonItems.add(jSONObject);
              }
            } else if (liveTracking.routeInitial || liveTracking.trackedModels.size() <= liveTracking.routeEndIndex + 1) {
              liveTracking.applyVehicleData(jSONObject);
            } else {
              Log.e("", "");
            }
            // The email and SMS flags take whatever value is sent.
            if (jSONObject.has("is_email_configured"))
              liveTracking.showEmail = jSONObject.getBoolean("is_email_configured");
            if (jSONObject.has("is_sms_configured"))
              liveTracking.showMobile = jSONObject.getBoolean("is_sms_configured");
            if (jSONObject.has("VEHICLE_NUMBER"))
              jSONObject.getString("VEHICLE_NUMBER");
            if (jSONObject.has("VEHICLETYPE"))
              jSONObject.getString("VEHICLETYPE");
          }
        } else {
          liveTracking.showToast(liveTracking.activity.getString(R.string.oops_something_wrong_server));
        }
      } else {
        liveTracking.showToast(liveTracking.activity.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception exception) {
      // Any exception from parsing or applying the data ends in an "error" toast.
      Log.e("error", "", exception);
      liveTracking.showToast("error");
      exception.printStackTrace();
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // Failure does the same cleanup as success, so the progress view and refresh are never left
    // stuck.
    if (liveTracking.liveTrackingProgress.getVisibility() == View.VISIBLE) {
      liveTracking.liveTrackingProgress.setVisibility(View.INVISIBLE);
    }
    liveTracking.showLoading(false);
    liveTracking.setRefreshEnabled(true);
    liveTracking.showToast(liveTracking.activity.getString(R.string.oops_something_wrong_server));
  }
}
