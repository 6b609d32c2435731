/*
 * Observer for saving a playback setting on the server. On a SUCCESS status it stores the flag it
 * was created with in preferences, then calls AdvancePlayBack.toggleGeofence with the geofence
 * checkbox's current state. Any other status goes to handleSessionError. Progress is hidden first
 * on both paths, and stream errors only hide progress and log the message.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class PlaybackSettingCallback implements Observer<ApiResponse> {
    final boolean flag;
    final AdvancePlayBack advancePlayBack;

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    PlaybackSettingCallback(AdvancePlayBack advancePlayBack, boolean flag) {
        this.advancePlayBack = advancePlayBack;
        this.flag = flag;
    }

    @Override
    public void onNext(ApiResponse response) {
        this.advancePlayBack.showProgress(false);
        // Comparing from the literal sends a null status to the session-error branch instead of
        // throwing.
        if ("SUCCESS".equals(response.status)) {
            this.advancePlayBack.preferences().setPlaybackSetting(this.flag);
            AdvancePlayBack.toggleGeofence(this.advancePlayBack, this.advancePlayBack.geofenceCheck.isChecked());
            return;
        }
        this.advancePlayBack.handleSessionError();
    }

    @Override
    public void onError(Throwable th) {
        this.advancePlayBack.showProgress(false);
        // String.valueOf turns a null message into "null", so Log.e always receives a string.
        Log.e(AdvancePlayBack.TAG, String.valueOf(th.getMessage()));
    }
}
