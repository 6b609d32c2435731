/*
 * Debounced click handler that calls LoginActivity.btnLogin, so rapid repeated taps on the bound
 * view trigger one call per debounce window.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginButtonListener extends DebouncingOnClickListener {
    final LoginActivity loginActivity;

    LoginButtonListener(LoginActivity_ViewBinding viewBinding, LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        this.loginActivity.btnLogin();
    }
}
