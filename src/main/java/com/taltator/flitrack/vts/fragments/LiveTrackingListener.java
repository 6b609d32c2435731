/*
 * Picasso image-load callback whose success and error handlers both write the same error-level log
 * line.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.squareup.picasso.Callback;

class LiveTrackingListener implements Callback {
  LiveTrackingListener(LiveTracking liveTracking) {
  }

  @Override
  public void onSuccess() {
    Log.e("dsds","dsd");
  }

  @Override
  public void onError() {
    Log.e("dsds","dsd");
  }
}
