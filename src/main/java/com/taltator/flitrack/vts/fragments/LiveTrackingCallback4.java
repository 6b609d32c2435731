package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.app.remote.api.client.ApiResponse;

import c.a.b.b_2;
import c.a.g_2;

/**
 * Geofence update result. val$enabled is saved to preferences only when the server answers
 * SUCCESS.
 */
class LiveTrackingCallback4 implements g_2 {
  final LiveTracking this$0;
  final boolean val$enabled;

  LiveTrackingCallback4(LiveTracking liveTracking, boolean enabled) {
    this.this$0 = liveTracking;
    this.val$enabled = enabled;
  }

  @Override
  public void a() {
  }

  @Override
  public void a(Throwable e) {
    this.this$0.showProgress(false);
    // On error the progress is hidden and the message logged; preferences stay unchanged.
    Log.e(this.this$0.logTag, e.getMessage());
  }

  @Override
  public void a(Object o) {
    ApiResponse response = (ApiResponse) o;
    this.this$0.showProgress(false);
    if (response.status.equals("SUCCESS")) {
      this.this$0.getPrefs().setGeofence(this.val$enabled);
      // Geofences are shown according to the checkbox state, not val$enabled.
      this.this$0.showGeofences(this.this$0.chGeofence.isChecked());
      return;
    }
    // Any status other than SUCCESS goes to onGeofenceUpdateFailed.
    this.this$0.onGeofenceUpdateFailed();
  }

  @Override
  public void a(b_2 d) {
  }
}
