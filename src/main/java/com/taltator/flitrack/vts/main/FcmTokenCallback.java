package com.taltator.flitrack.vts.main;

import android.util.Log;

import c.a.b.b_2;
import c.a.j;

import com.taltator.globalgps.vts.R;

class FcmTokenCallback implements j<String> {
    final LoginActivity loginActivity;

    @Override
    public void a(b_2 disposable) {
    }

    FcmTokenCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(String str) {
        String str2 = "fcm_token";
        Log.e(str2, "token received");
        this.loginActivity.preferences().setFcmToken(str);
        this.loginActivity.rememberMe = true;
        this.loginActivity.fetchServers();
    }

    @Override
    public void a(Throwable th) {
        Log.e("e", "e", th);
        this.loginActivity.showMessage(this.loginActivity.getString(R.string.try_again));
    }
}
