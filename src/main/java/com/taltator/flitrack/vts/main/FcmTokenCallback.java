/*
 * Receives a token from a single-value observable during login. On success it stores the token in
 * preferences, sets rememberMe and then calls fetchServers, so fetching servers begins only once a
 * token exists. On error it logs the throwable and shows a try-again message.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import com.taltator.globalgps.vts.R;

class FcmTokenCallback implements SingleObserver<String> {
    final LoginActivity loginActivity;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    FcmTokenCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(String token) {
        Log.e("fcm_token", "token received");
        this.loginActivity.preferences().setFcmToken(token);
        this.loginActivity.rememberMe = true;
        this.loginActivity.fetchServers();
    }

    @Override
    public void onError(Throwable th) {
        Log.e("e", "e", th);
        this.loginActivity.showMessage(this.loginActivity.getString(R.string.try_again));
    }
}
