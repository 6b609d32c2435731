package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import b.g.a.l;

/**
 * Both callbacks only write the same error log line; the LiveTracking argument is not stored.
 */
class LiveTrackingListener implements l {
  LiveTrackingListener(LiveTracking liveTracking) {
  }

  @Override
  public void onSuccess() {
    Log.e("dsds","dsd");
  }

  @Override
  public void a() {
    Log.e("dsds","dsd");
  }
}
