package com.taltator.flitrack.vts.fragments;

import android.os.CountDownTimer;

/**
 * Countdown that dismisses LiveTracking's progressDialog at the end if it is still showing. Ticks
 * do nothing.
 */
class DialogDismissTimer extends CountDownTimer {
  final LiveTracking this$0;

  DialogDismissTimer(LiveTracking liveTracking, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.this$0 = liveTracking;
  }

  @Override
  public void onFinish() {
    if (this.this$0.progressDialog.isShowing()) {
      this.this$0.progressDialog.dismiss();
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }
}
