package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Entry screen. It routes to auto-login, the main screen, login or activation, depending on stored
 * preferences.
 */
public class SplashScreen extends BaseActivity {

    ImageView splashProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // Only the build with this package name loads its own logo, stretched to fill the image
        // view.
        if (getPackageName().equalsIgnoreCase("com.taltator.strax.vts")) {
            splashProgress.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(Integer.valueOf(R.raw.strax_logo)).into(splashProgress);
        }

        // An activated device with a logged-in user logs in again silently. Any other activated
        // device goes to the login screen.
        if (getPrefs().isActivated()) {

            if (isLoggedIn()) {
                // check auth
                String authToken = getPrefs().getAuthToken();
                // A null or empty token does not fall back to login. The splash stays open and
                // shows the message.
                if (authToken != null && !authToken.equals("")) {
                    // get last login details, and login automatically
                    try {
                        setLoading(true);
                        // Replays the saved credentials, and SplashLoginObserver handles the
                        // result.
                        getApiService().login("doLogin",
                                getPrefs().getUserName(), getPrefs().getPassword(),
                                getPrefs().getDeviceId(), getPrefs().getFcmToken(),
                                "2.6.13", "com.taltator.globalgps.vts", "android",
                                false, false, "Login", "0", "Detail", 0, "", "16")
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SplashLoginObserver(SplashScreen.this));

                    } catch (Exception e) {
                        // Only errors thrown while building or subscribing end up here. The loader
                        // is cleared before the user is sent to login.
                        e.printStackTrace();
                        setLoading(false);
                        showMessage("error");
                        goToLogin();
                    }

                } else {
                    showMessage("Please Contact support team");
                }

            } else {
                goToMain();
            }
        } else {
            // Not activated yet: wait 3000 ms so the splash is visible, then open login or
            // activation and close this screen.
            new Handler().postDelayed(() -> {
                if (getPrefs().shouldShowLogin()) {
                    startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SplashScreen.this, Activation.class));
                }
                finish();
            }, 3000);
        }
    }

    /**
     * An activated device without a saved login (after a logout) signs in again: the main screen
     * needs a session.
     */
    final void goToMain() {
        goToLogin();
    }

    /**
     * The silent login succeeded: a new session starts.
     */
    void onLoginSuccess() {
        prepareSession();
    }

    /**
     * The silent login failed: the stored login is dropped, so the login screen shows its form and
     * the user logs in by hand.
     */
    void onLoginFailed() {
        getPrefs().clearSession();
        goToLogin();
    }

    /**
     * Keeps the account's screen rights from the login answer.
     */
    void storeScreenInfo(ArrayList<String> screens) {
        getAppPreferences().saveScreenInfo(screens);
    }

    /**
     * Builds the drawer's screens (report id -> label) from the account's rights.
     */
    void prepareNavigation() {
        MainActivity.setupReportParams(this, ReportConstants.selectedReports);
    }

    final void goToLogin() {
        openActivity(LoginActivity.class);
        // Closing the splash keeps back navigation from returning to it.
        finish();
    }

    /**
     * The dialog's OK button opens the main screen and closes the splash. Errors while building it
     * are only logged.
     */
    void showLicenceWarning(String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this, R.style.MyDialogStyle);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getString(R.string.licence_warning));
            alertDialogBuilder.setIcon(R.drawable.alert_licence);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                openActivity(MainActivity.class);
                finish();
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
