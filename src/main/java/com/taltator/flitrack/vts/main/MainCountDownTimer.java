package com.taltator.flitrack.vts.main;

import android.os.CountDownTimer;

class MainCountDownTimer extends CountDownTimer {
    final MainActivity mainActivity;

    MainCountDownTimer(MainActivity mainActivity, long j, long j2) {
        super(j, j2);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTick(long j) {
        if (this.mainActivity.isLoggedIn()) {
            this.mainActivity.refreshSession();
        }
    }

    @Override
    public void onFinish() {
    }
}
