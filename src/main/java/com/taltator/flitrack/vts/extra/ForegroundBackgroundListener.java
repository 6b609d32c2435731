/*
 * Lifecycle observer that writes a background flag to AppPreferences: true when the observed
 * lifecycle stops and false when it starts, so the stored value tracks whether the app is
 * currently hidden.
 */
package com.taltator.flitrack.vts.extra;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

import com.taltator.flitrack.vts.widgets.BaseActivity;

public class ForegroundBackgroundListener implements LifecycleObserver {

  public static final String TAG = "ForegroundBackgroundListener";
  private final BaseActivity activity;

  public ForegroundBackgroundListener(BaseActivity activity) {

    this.activity = activity;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  void onBackgroundStart() {
    Log.d(TAG, "App is in Background");
    // True means backgrounded; the start handler clears it again.
    AppPreferences.getInstance(activity).setAppStatus(true);

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  void onForegroundStart() {
    Log.d(TAG, "App is in Foreground");
    AppPreferences.getInstance(activity).setAppStatus(false);


  }
}
