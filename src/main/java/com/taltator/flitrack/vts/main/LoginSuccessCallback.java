package com.taltator.flitrack.vts.main;

import android.util.Log;

import c.a.b.b_2;
import c.a.j;

import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.globalgps.vts.R;

class LoginSuccessCallback implements j<Boolean> {
    final NetworkUtils callback;
    final LoginActivity loginActivity;

    @Override
    public void a(b_2 disposable) {
    }

    LoginSuccessCallback(LoginActivity loginActivity, NetworkUtils networkUtils) {
        this.loginActivity = loginActivity;
        this.callback = networkUtils;
    }

    @Override
    public void a(Boolean bool) {
        this.loginActivity.showProgress(false);
        if (bool.booleanValue()) {
            this.loginActivity.doLogin();
        } else {
            LoginActivity.setLoginViewVisible(this.loginActivity, true);
            this.callback.showNoInternetDialog(LoginActivity.instance);
        }
        Log.e("Jorin", "" + bool);
    }

    @Override
    public void a(Throwable th) {
        LoginActivity.setLoginViewVisible(this.loginActivity, true);
        this.loginActivity.showProgress(false);
        this.loginActivity.showMessage(this.loginActivity.getString(R.string.try_again));
        Log.e("Jorin", "" + th.getMessage());
    }
}
