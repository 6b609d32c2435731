package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Geofence update result. The enabled flag is saved to preferences only when the server answers
 * SUCCESS.
 */
class GeofenceTooltipCallback implements Observer {
  final LiveTracking liveTracking;
  final boolean enabled;

  GeofenceTooltipCallback(LiveTracking liveTracking, boolean enabled) {
    this.liveTracking = liveTracking;
    this.enabled = enabled;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable e) {
    liveTracking.showProgress(false);
    // On error the progress is hidden and the message logged; preferences stay unchanged.
    Log.e(liveTracking.logTag, String.valueOf(e.getMessage()));
  }

  @Override
  public void onNext(Object o) {
    ApiResponse response = (ApiResponse) o;
    liveTracking.showProgress(false);
    if ("SUCCESS".equals(response.status)) {
      liveTracking.getPrefs().setGeofence(enabled);
      // Geofences are shown according to the checkbox state, not the enabled flag.
      liveTracking.showGeofences(liveTracking.chGeofence.isChecked());
      return;
    }
    // Any status other than SUCCESS goes to onGeofenceUpdateFailed.
    liveTracking.onGeofenceUpdateFailed();
  }

  @Override
  public void onSubscribe(Disposable d) {
  }
}
