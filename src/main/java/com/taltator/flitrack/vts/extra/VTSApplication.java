/*
 * Process-wide setup: installs MultiDex before anything else, reads the saved language, runs a
 * locale check on create and on every configuration change, and configures the default font and
 * Firebase.
 */
package com.taltator.flitrack.vts.extra;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.google.firebase.FirebaseApp;

import com.taltator.globalgps.vts.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class VTSApplication extends Application {
    private String language = "en";
    /**
     * Language is "en" until onCreate reads the saved preference; exceptions from the check are
     * printed and do not stop startup.
     */
    public void updateLocale() {
        try {
            AppUtils.isLocaleAvailable(language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext makes classes from secondary dex files loadable before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLocale();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        language = AppPreferences.getInstance(getApplicationContext()).getAppLanguage();
        updateLocale();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Roboto_Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        com.google.firebase.FirebaseOptions.Builder configBuilder = new com.google.firebase.FirebaseOptions.Builder();
        // FirebaseApp is configured from options built in code, with only the application id set.
        configBuilder.setApplicationId("0");
        FirebaseApp.initializeApp(this, configBuilder.build());
    }
}
