package com.taltator.flitrack.vts.main;

import android.util.Log;

import b.h.a.a.c.c_2;

import c.a.b.b_2;
import c.a.g_2;

class PlaybackSettingCallback implements g_2<c_2> {
    final boolean flag;
    final AdvancePlayBack advancePlayBack;

    @Override
    public void a() {
    }

    @Override
    public void a(b_2 disposable) {
    }

    PlaybackSettingCallback(AdvancePlayBack advancePlayBack, boolean z) {
        this.advancePlayBack = advancePlayBack;
        this.flag = z;
    }

    @Override
    public void a(c_2 response) {
        this.advancePlayBack.showProgress(false);
        if (response.a.equals("SUCCESS")) {
            this.advancePlayBack.preferences().setPlaybackSetting(this.flag);
            AdvancePlayBack.toggleGeofence(this.advancePlayBack, this.advancePlayBack.geofenceCheck.isChecked());
            return;
        }
        this.advancePlayBack.handleSessionError();
    }

    @Override
    public void a(Throwable th) {
        this.advancePlayBack.showProgress(false);
        Log.e(AdvancePlayBack.TAG, th.getMessage());
    }
}
