/*
 * Handles the login API response stream and routes the user by response status. SUCCESS stores
 * login details, session data and screen settings, then opens the main screen or passes a server
 * message to navigateAfterLogin. UPDATE shows a non-cancelable dialog whose button opens the store
 * listing and closes the activity, and BLOCK shows a non-cancelable dialog whose button only
 * closes the activity. Any other status shows the server's message as an alert. Every path that
 * stays on the login screen makes the login view visible again, including null responses, thrown
 * exceptions and stream errors.
 */
package com.taltator.flitrack.vts.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.flitrack.vts.models.UserRights;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class LoginResponseCallback implements Observer<ApiResponse> {
    final LoginActivity loginActivity;

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onNext(ApiResponse response) {
        try {
            // Progress is hidden before any branch, so every outcome, including the early returns,
            // leaves no spinner running.
            this.loginActivity.showProgress(false);
            if (response == null) {
                this.loginActivity.showProgress(false);
                this.loginActivity.showMessage(this.loginActivity.getString(R.string.oops_something_wrong_server));
                LoginActivity.setLoginViewVisible(this.loginActivity, true);
                return;
            }
            // Maps the status to 0 for SUCCESS, 1 for UPDATE, 2 for BLOCK and -1 otherwise; each
            // hash case re-checks with equals, so another string with the same hash stays -1 and
            // reaches default. A null status throws here and ends in the catch block.
            String status = response.getStatus();
            int index = -1;
            switch (status.hashCode()) {
                case -1785516855:
                    if (status.equals("UPDATE")) {
                        index = 1;
                    }
                    break;
                case -1149187101:
                    if (status.equals("SUCCESS")) {
                        index = 0;
                    }
                    break;
                case 63294573:
                    if (status.equals("BLOCK")) {
                        index = 2;
                    }
                    break;
            }
            AlertDialog.Builder builder;
            switch (index) {
                case 0:
                    // A non-empty server language replaces the activity's language and is applied
                    // first, so the localized message chosen later follows it.
                    if (!(response.language == null || response.language.isEmpty())) {
                        this.loginActivity.language = response.language;
                        this.loginActivity.applyLanguage();
                    }
                    // prepareSession is called before any login details are written and
                    // storeSession only after all of them, so the preference writes in between
                    // fall inside that pair.
                    this.loginActivity.prepareSession();
                    if (response.getData() != null) {
                        // Only the first LoginDetail in the data list is used; an empty list
                        // throws and is reported through the catch.
                        LoginDetail loginDetail = (LoginDetail) ((ArrayList) response.getData()).get(0);
                        ReportConstants.privacyPolicyUrl = loginDetail.getPrivacyPolicyUrl();
                        this.loginActivity.preferences().setShowChangePassword(loginDetail.isShowChangePassword());
                        UserRights userRights = loginDetail.getUserRights();
                        this.loginActivity.preferences().setSmooth(loginDetail.isSmooth());
                        // Credentials are saved only when the remember checkbox exists and is
                        // ticked; this copy of the password is untrimmed, while the one passed to
                        // saveLoginDetail below is trimmed.
                        if (this.loginActivity.checkRemember != null && this.loginActivity.checkRemember.isChecked()) {
                            this.loginActivity.autoCorrectDb.saveCredentials(loginDetail.getUserName(), this.loginActivity.edPassword.getText().toString());
                        }
                        int userId = loginDetail.getUserId();
                        // The group id arrives as a string; a non-numeric value throws
                        // NumberFormatException, which is caught and shown as "error".
                        int userGroupId = Integer.parseInt(loginDetail.getUserGroupId());
                        String userName = loginDetail.getUserName();
                        String userType = loginDetail.getUserType();
                        int reSellerId = loginDetail.getReSellerId();
                        String trim = this.loginActivity.edPassword.getText().toString().trim();
                        String timeZone = loginDetail.getTimeZone();
                        String serverTime = loginDetail.getServerTime();
                        String timeFormat = AppUtils.getTimeFormat(loginDetail.getTimeFormate());
                        String sUserDateFormate = userRights.getsUserDateFormate();
                        String sUserLevelRights = userRights.getsUserLevelRights();
                        boolean isGeofence = loginDetail.isGeofence();
                        boolean isBatteryVoltage = loginDetail.isBatteryVoltage();
                        boolean isBatteryPercentage = loginDetail.isBatteryPercentage();
                        this.loginActivity.preferences().saveLoginDetail(userId, userGroupId, userName, userType, reSellerId, trim, timeZone, serverTime, timeFormat, sUserDateFormate, sUserLevelRights, isGeofence, isBatteryVoltage, isBatteryPercentage);
                        // The screen list goes into the static ReportConstants.selectedReports for
                        // immediate use and into preferences, and the activity then applies and
                        // updates it from the static copy.
                        ReportConstants.selectedReports = loginDetail.getScreenInfo();
                        this.loginActivity.preferences().setScreenInfo(loginDetail.getScreenInfo());
                        this.loginActivity.preferences().setPortInfo(loginDetail.getPortInfo());
                        this.loginActivity.applyScreenInfo(ReportConstants.selectedReports);
                        this.loginActivity.updateScreenInfo(ReportConstants.selectedReports);
                        String startupScreen = loginDetail.getStartupScreen();
                        // An empty startup screen keeps whatever value preferences already hold.
                        if (!startupScreen.equalsIgnoreCase("")) {
                            this.loginActivity.preferences().setStartupScreen(startupScreen);
                        }
                        this.loginActivity.storeSession();
                        boolean isAcceptTerms = loginDetail.isAcceptTerms();
                        String message = response.message;
                        // With no server message the user goes straight to MainActivity, any
                        // pending redirect is cleared, and the shared LoginActivity instance is
                        // finished when set.
                        if (message == null) {
                            this.loginActivity.openActivity(MainActivity.class);
                            this.loginActivity.preferences().setPendingRedirect("");
                            if (LoginActivity.instance != null)
                                LoginActivity.instance.finish();
                            return;
                        }
                        // For a non-English language with an available locale, a non-null
                        // localized message replaces the default. Example: language "fr" with the
                        // locale available and localMessage set passes localMessage on, while "en"
                        // keeps message.
                        if (!this.loginActivity.language.equals("en") && AppUtils.isLocaleAvailable(this.loginActivity.language)) {
                            String localizedMessage = response.localMessage;
                            if (localizedMessage != null) {
                                message = localizedMessage;
                            }
                        }
                        LoginActivity.navigateAfterLogin(this.loginActivity, message, isAcceptTerms);
                        return;
                    }
                    // SUCCESS with no data counts as a server error and puts the login form back.
                    this.loginActivity.showMessage(this.loginActivity.getString(R.string.oops_something_wrong_server));
                    LoginActivity.setLoginViewVisible(this.loginActivity, true);
                    return;
                case 1:
                    // dialog failures are only logged, the login view stays as it is
                    try {
                        // The dialog is built on the static LoginActivity.instance rather than the
                        // activity held by this callback; setCancelable(false) leaves the update
                        // button as the only way to close it.
                        builder = new AlertDialog.Builder(LoginActivity.instance);
                        builder.setCancelable(false);
                        builder.setTitle(response.title);
                        builder.setMessage(response.message);
                        builder.setPositiveButton(response.updateButtonText, (dialog, which) -> {
                            try {
                                // First tries the store app's market URI; if no activity can
                                // handle it, the store's web page is opened instead, and either
                                // way the login activity finishes.
                                this.loginActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.taltator.globalgps.vts")));
                            } catch (ActivityNotFoundException notFound) {
                                this.loginActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.taltator.globalgps.vts")));
                            }
                            this.loginActivity.finish();
                        });
                        builder.create().show();
                    } catch (Exception dialogError) {
                        dialogError.printStackTrace();
                    }
                    return;
                case 2:
                    try {
                        builder = new AlertDialog.Builder(LoginActivity.instance);
                        builder.setCancelable(false);
                        builder.setTitle(response.title);
                        builder.setMessage(response.message);
                        // Blocked users get one button that only finishes the activity, with no
                        // way back to the login form.
                        builder.setPositiveButton(response.blockButtonText, (dialog, which) -> this.loginActivity.finish());
                        builder.create().show();
                    } catch (Exception dialogError) {
                        dialogError.printStackTrace();
                    }
                    return;
                default:
                    // A missing or empty message is replaced by the generic server error text.
                    String message = response.message;
                    if (message == null || message.equals("")) {
                        message = this.loginActivity.getResources().getString(R.string.oops_something_wrong_server);
                    }
                    if (!(response.language == null || response.language == null)) {
                        this.loginActivity.language = response.language;
                    }
                    // An alert is shown in every branch; only a non-English language with an
                    // available locale swaps in a non-null localized message.
                    if (this.loginActivity.language.equals("en")) {
                        this.loginActivity.showAlert(message);
                    } else if (AppUtils.isLocaleAvailable(this.loginActivity.language)) {
                        String localizedMessage = response.localMessage;
                        if (localizedMessage != null) {
                            message = localizedMessage;
                        }
                        this.loginActivity.showAlert(message);
                    } else {
                        this.loginActivity.showAlert(message);
                    }
                    // Restores the login form so the user can retry.
                    LoginActivity.setLoginViewVisible(this.loginActivity, true);
                    return;
            }
        } catch (Exception e2) {
            // Any exception above, such as a failed cast or a missing field, is reported as
            // "error" and returns the user to the login form.
            e2.printStackTrace();
            this.loginActivity.showProgress(false);
            this.loginActivity.showMessage("error");
            LoginActivity.setLoginViewVisible(this.loginActivity, true);
        }
    }

    @Override
    public void onError(Throwable th) {
        // A stream error gets the same generic server message and visible login form as a null
        // response.
        this.loginActivity.showProgress(false);
        this.loginActivity.showMessage(this.loginActivity.getString(R.string.oops_something_wrong_server));
        LoginActivity.setLoginViewVisible(this.loginActivity, true);
    }
}
