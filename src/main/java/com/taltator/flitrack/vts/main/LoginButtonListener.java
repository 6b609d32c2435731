package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

class LoginButtonListener extends b_2 {
    final LoginActivity loginActivity;

    LoginButtonListener(LoginActivity_ViewBinding viewBinding, LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(View view) {
        this.loginActivity.btnLogin();
    }
}
