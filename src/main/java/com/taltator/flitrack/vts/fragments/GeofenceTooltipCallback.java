package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Geofence update result. val$enabled is saved to preferences only when the server answers
 * SUCCESS.
 */
class GeofenceTooltipCallback implements Observer {
  final LiveTracking this$0;
  final boolean val$enabled;

  GeofenceTooltipCallback(LiveTracking liveTracking, boolean enabled) {
    this.this$0 = liveTracking;
    this.val$enabled = enabled;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable e) {
    this.this$0.showProgress(false);
    // On error the progress is hidden and the message logged; preferences stay unchanged.
    Log.e(this.this$0.logTag, String.valueOf(e.getMessage()));
  }

  @Override
  public void onNext(Object o) {
    ApiResponse response = (ApiResponse) o;
    this.this$0.showProgress(false);
    if ("SUCCESS".equals(response.status)) {
      this.this$0.getPrefs().setGeofence(this.val$enabled);
      // Geofences are shown according to the checkbox state, not val$enabled.
      this.this$0.showGeofences(this.this$0.chGeofence.isChecked());
      return;
    }
    // Any status other than SUCCESS goes to onGeofenceUpdateFailed.
    this.this$0.onGeofenceUpdateFailed();
  }

  @Override
  public void onSubscribe(Disposable d) {
  }
}
