package com.taltator.flitrack.vts.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import app.data.remote.api.common.BaseBean;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.Locale;

/**
 * Result of the logout call for FindMyVehicleDetail. On "SUCCESS" it clears stored preferences,
 * cancels every notification, resets the app locale to the device language and starts
 * LoginActivity.
 */
class LogoutCallback3 implements d_2<BaseBean> {
    final FindMyVehicleDetail activity;

    LogoutCallback3(FindMyVehicleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<BaseBean> call, E<BaseBean> response) {
        // Progress is hidden before anything else so it goes away on every outcome, including an
        // exception below.
        activity.showProgress(false);
        Log.e("Logout",""+response.a());
        try {
            BaseBean baseBean = response.a();
            if (baseBean != null) {
                if (baseBean.status.equals("SUCCESS")) {
                    if(activity.alertDialog != null){
                        activity.alertDialog.dismiss();
                    }
                    // Preferences are cleared before LoginActivity starts, so the login screen
                    // never sees the old stored data.
                    activity.getPreferenceHelper().clearData();
                    NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancelAll();

                    // For Language Change
                    try {
                        // Resources.getSystem() holds the device configuration rather than the
                        // app's, so this gives the device language even after the app locale was
                        // overridden.
                        String deviceLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
                        try {
                            Resources res = activity.getResources();
                            // Change locale settings in the app.
                            Configuration conf = res.getConfiguration();
                            Locale locale = new Locale(deviceLanguage);
                            Locale.setDefault(locale);
                            conf.locale = locale;
                            res.updateConfiguration(conf, res.getDisplayMetrics());
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(activity, "Error in Language Change.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    android.support.v4.app.b_2.a(activity);
                    // CLEAR_TOP removes any activities above an existing LoginActivity in the
                    // task.
                    Intent intent = new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    activity.showMessage(activity.getString(R.string.try_again));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<BaseBean> call, Throwable t) {
        activity.showProgress(false);
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }
}
