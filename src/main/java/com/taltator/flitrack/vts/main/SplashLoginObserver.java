/*
 * Handles the login API reply for SplashScreen as an RxJava observer, branching on the response
 * status. SUCCESS applies the language and stores the session, rights and screen settings in
 * preferences and in the static ReportConstants. It then either opens MainActivity or shows a
 * licence warning. UPDATE and BLOCK show non-cancelable dialogs that finish the splash screen, and
 * any other status shows the server message and reports failure. A null response, a stream error
 * or an exception thrown while handling the reply ends in an error message and onLoginFailed.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.flitrack.vts.models.UserRights;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

/**
 * Raw Observer type: items arrive as Object and are cast to ApiResponse in onNext.
 */
class SplashLoginObserver implements Observer {
    final SplashScreen screen;

    SplashLoginObserver(SplashScreen screen) {
        this.screen = screen;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        try {
            // The progress indicator is hidden first, so every branch below starts with it gone.
            screen.showProgress(false);
            if (response != null) {
                String status = response.getStatus();
                // A null status throws in the String switch and ends in the outer catch with the
                // generic error.
                switch (status) {
                    case "SUCCESS": {
                        String lang = response.language;
                        // The language is applied before onLoginSuccess. A null language keeps the
                        // screen's current one.
                        if (null != lang) {
                            screen.language = lang;
                            screen.applyLanguage();
                        }
                        screen.onLoginSuccess();
                        // With null data the SUCCESS branch stops here: nothing is saved and no
                        // screen is opened. Data is read as a list and only its first element is
                        // used; an empty list throws into the outer catch.
                        if (null != response.getData()) {
                            LoginDetail loginDetail = ((ArrayList<LoginDetail>) response.getData()).get(0);

                            ReportConstants.privacyPolicyUrl = loginDetail.getPrivacyPolicyUrl();
                            screen.getAppPreferences().setShowChangePassword(loginDetail.isShowChangePassword());


                            UserRights loginDetailUserRights = loginDetail.getUserRights();


                            screen.getAppPreferences().setSmooth(loginDetail.isSmooth());
                            // The password comes from preferences, not from the response. A
                            // non-numeric user group id makes Integer.valueOf throw into the outer
                            // catch.
                            screen.getAppPreferences().saveLoginSession(loginDetail.getUserId(),
                                    Integer.valueOf(loginDetail.getUserGroupId()), loginDetail.getUserName(),
                                    loginDetail.getUserType(), loginDetail.getReSellerId(),
                                    screen.getAppPreferences().getPassword(),
                                    loginDetail.getTimeZone(), loginDetail.getServerTime(),
                                    AppUtils.getTimeFormat(loginDetail.getTimeFormate()),
                                    loginDetailUserRights.getsUserDateFormate(),
                                    loginDetailUserRights.getsUserLevelRights(), loginDetail.isGeofence(),
                                    loginDetail.isBatteryVoltage(), loginDetail.isBatteryPercentage());
                            // Screen info is kept statically for later use, applied to and stored
                            // by the splash screen, and also saved as geofence data.
                            ReportConstants.selectedReports = loginDetail.getScreenInfo();
                            screen.applyScreenInfo(ReportConstants.selectedReports);
                            screen.storeScreenInfo(ReportConstants.selectedReports);
                            screen.getAppPreferences().setGeofenceData(loginDetail.getScreenInfo());
                            String startupScreen = loginDetail.getStartupScreen();
                            // An empty startup screen keeps the start position stored earlier; a
                            // null one throws into the outer catch.
                            if (!startupScreen.equalsIgnoreCase("")) {
                                screen.getAppPreferences().setStartUpPosition(startupScreen);
                            }
                            // Navigation is prepared before either outcome below, so it is ready
                            // for both the licence warning path and the MainActivity path.
                            screen.prepareNavigation();


                            String msg = response.message;
                            // A message on success shows a licence warning instead of going
                            // straight to MainActivity. The localized text is used only when the
                            // language is not English, its locale is available and localMessage is
                            // present.
                            if (null != msg) {
                                if (!screen.language.equals("en") && AppUtils.isLocaleAvailable
                                        (screen.language)) {
                                    if (null != response.localMessage) {
                                        msg = response.localMessage;
                                    }
                                }

                                screen.showLicenceWarning(msg);
                            } else {
                                // Opens the main screen, clears the stored sub-action and finishes
                                // the splash screen.
                                screen.openActivity(MainActivity.class);
                                screen.getAppPreferences().setSubAction("");
                                screen.finish();
                            }
                        }
                        break;
                    }
                    case "UPDATE":
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(screen);
                            // Not cancelable, so the update button is the only way to close the
                            // dialog.
                            builder1.setCancelable(false);
                            builder1.setTitle(response.title);
                            builder1.setMessage(response.message);
                            builder1.setPositiveButton(
                                    response.updateButtonText,
                                    (dialog, id) -> {
                                        try {
                                            screen.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=com.taltator.globalgps.vts")));

                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            screen.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse
                                                            ("https://play.google.com/store/apps/details?id=com.taltator.globalgps" +
                                                                    ".vts")));

                                        }
                                        screen.finish();
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "BLOCK":
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(screen);
                            builder1.setCancelable(false);
                            builder1.setTitle(response.title);
                            builder1.setMessage(response.message);
                            builder1.setPositiveButton(
                                    response.blockButtonText,
                                    (dialog, id) -> {
                                        // The splash screen is finished first, then the failure is
                                        // reported.
                                        screen.finish();
                                        screen.onLoginFailed();
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        String resMsg = response.message;
                        // An empty message falls back to the generic server error text; a null
                        // message throws into the outer catch.
                        if (resMsg.equals("")) {
                            resMsg = screen.getResources().getString(R.string
                                    .oops_something_wrong_server);
                        }
                        String lang2 = response.language;
                        // The returned language is stored but, unlike in SUCCESS, not applied;
                        // here it only decides whether the local message is used.
                        if (null != lang2) {
                            screen.language = lang2;
                        }
                        if (!screen.language.equals("en") && AppUtils.isLocaleAvailable
                                (screen.language)) {
                            if (null != response.localMessage) {
                                resMsg = response.localMessage;
                            }
                            screen.showMessage(resMsg);
                        } else {
                            screen.showMessage(resMsg);
                        }
                        screen.onLoginFailed();

                        break;
                }
            } else {
                // A null response is handled like a server error.
                screen.showProgress(false);
                screen.showError(screen.getString(R.string
                        .oops_something_wrong_server));
                screen.onLoginFailed();
            }
        } catch (Exception e) {
            // Any exception from the branches above ends here with the plain text "error".
            e.printStackTrace();
            screen.showProgress(false);
            screen.showError("error");
            screen.onLoginFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        screen.showProgress(false);
        screen.showError(screen.getString(R.string.oops_something_wrong_server));
        screen.onLoginFailed();
    }

    @Override
    public void onComplete() {
    }
}
