/*
 * Receives a boolean result that gates login. True calls doLogin, while false restores the login
 * view and shows the no-internet dialog on LoginActivity.instance. An error restores the view and
 * asks the user to try again. Progress is hidden in every case, and the result or error message is
 * logged.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.globalgps.vts.R;

class LoginSuccessCallback implements SingleObserver<Boolean> {
    final NetworkUtils callback;
    final LoginActivity loginActivity;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    LoginSuccessCallback(LoginActivity loginActivity, NetworkUtils networkUtils) {
        this.loginActivity = loginActivity;
        this.callback = networkUtils;
    }

    @Override
    public void onSuccess(Boolean bool) {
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
    public void onError(Throwable th) {
        LoginActivity.setLoginViewVisible(this.loginActivity, true);
        this.loginActivity.showProgress(false);
        this.loginActivity.showMessage(this.loginActivity.getString(R.string.try_again));
        Log.e("Jorin", "" + th.getMessage());
    }
}
