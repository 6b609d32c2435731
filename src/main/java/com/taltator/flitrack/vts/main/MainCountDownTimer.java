/*
 * Countdown timer that calls refreshSession on the main activity at each tick while the user is
 * logged in. Ticks while logged out do nothing, and onFinish is empty, so refreshing stops once
 * the given duration has elapsed.
 */
package com.taltator.flitrack.vts.main;

import android.os.CountDownTimer;

class MainCountDownTimer extends CountDownTimer {
    final MainActivity mainActivity;

    MainCountDownTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.mainActivity.isLoggedIn()) {
            this.mainActivity.refreshSession();
        }
    }

    @Override
    public void onFinish() {
    }
}
