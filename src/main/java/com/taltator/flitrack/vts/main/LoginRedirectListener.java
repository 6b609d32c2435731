/*
 * Dialog button handler that opens MainActivity and then finishes the login activity, so back
 * navigation does not return to the login screen; the same action runs whichever button is
 * pressed.
 */
package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final boolean flag;
    final LoginActivity loginActivity;

    LoginRedirectListener(LoginActivity loginActivity, boolean flag) {
        this.loginActivity = loginActivity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.loginActivity.openActivity(MainActivity.class);
        this.loginActivity.finish();
    }
}
