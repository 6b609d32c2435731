/*
 * Counts down and, once the time runs out, dismisses the given LiveTracking fragment's progress
 * dialog if it is still showing; individual ticks do nothing.
 */
package com.taltator.flitrack.vts.fragments;

import android.os.CountDownTimer;

class DialogDismissTimer extends CountDownTimer {
  final LiveTracking liveTracking;

  DialogDismissTimer(LiveTracking liveTracking, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.liveTracking = liveTracking;
  }

  @Override
  public void onFinish() {
    if (liveTracking.progressDialog.isShowing()) {
      liveTracking.progressDialog.dismiss();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }
}
