/*
 * Shared behaviour for the app's screens. Most public methods are aliases that forward to a single
 * implementation, so screens written against different names behave alike. Preferences and the
 * loading dialog are created lazily and kept for the activity's lifetime. The API service and
 * database are fetched from their own helpers on every call. handleSessionError combines the
 * loader, preferences and navigation helpers to drop the session and return to login.
 */
package com.taltator.flitrack.vts.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import app.data.remote.api.common.SessionHelper;

import com.app.remote.api.client.ApiService;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.DismissClickListener;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.LoginActivity;
import com.taltator.flitrack.vts.roomdatabase.AppDatabase;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's activities: preferences, API service, database, loading dialog, messages,
 * network checks and the toolbar. The accessors under several names return the same objects.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Runtime permissions asked at login: index 0 phone state, index 1 fine location.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Language of the screen; set from the server reply and applied by applyLanguage().
     */
    public String language = "en";

    /**
     * getPrefs creates this on first use and returns the same instance afterwards.
     */
    private AppPreferences prefs;
    /**
     * Created on the first showProgress call and reused after that, so showing and hiding always
     * act on the same dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity's context is wrapped so the Calligraphy library can apply its fonts to
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Preferences: one instance per activity, under every name the screens use.
    public AppPreferences getPrefs() {
        if (prefs == null) prefs = new AppPreferences(this);
        return prefs;
    }

    public AppPreferences getSession() {
        return getPrefs();
    }

    public AppPreferences getSessionHelper() {
        return getPrefs();
    }

    public AppPreferences getAppPreferences() {
        return getPrefs();
    }

    public AppPreferences getAppPrefs() {
        return getPrefs();
    }

    public AppPreferences getPrefHelper() {
        return getPrefs();
    }

    public AppPreferences getPreferenceHelper() {
        return getPrefs();
    }

    public AppPreferences getPreferences() {
        return getPrefs();
    }

    public AppPreferences preferences() {
        return getPrefs();
    }

    public ApiService getApiService() {
        // Fetched from SessionHelper on each call; this class keeps no reference to it.
        return SessionHelper.getApiService(this);
    }

    /**
     * Despite its name, this returns the ApiService, exactly as getApiService does.
     */
    public ApiService getViewModel() {
        return getApiService();
    }

    public AppDatabase getAppDatabase() {
        return AppDatabase.getInstance(this);
    }

    public AppDatabase getDatabase() {
        return getAppDatabase();
    }

    public boolean isLoggedIn() {
        return getPrefs().isLoggedIn();
    }

    // Loading dialog.
    public void showProgress(boolean show) {
        try {
            // The isShowing checks make repeated showProgress(true) or showProgress(false) calls
            // do nothing.
            if (loadingDialog == null) loadingDialog = new LoadingDialog(this, R.style.CustomDialogTheme);
            if (show) {
                if (!loadingDialog.isShowing()) loadingDialog.show();
            } else {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Showing or dismissing can throw once the activity window is gone, for example after
            // the activity has finished. Such errors are logged and otherwise ignored.
            e.printStackTrace();
        }
    }

    public void setLoading(boolean show) {
        showProgress(show);
    }

    public void showLoading(boolean show) {
        showProgress(show);
    }

    public void showProgressDialog(boolean show) {
        showProgress(show);
    }

    public void dismissLoader() {
        showProgress(false);
    }

    // Messages.
    public void showMessage(String message) {
        // Every text-message alias below ends in this short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showMessage(message);
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void showErrorMessage(String message) {
        showMessage(message);
    }

    public void showServerError() {
        // The text is resolved at call time, so it follows whatever locale applyLanguage last set.
        showMessage(getString(R.string.oops_something_wrong_server));
    }

    public void showError() {
        showServerError();
    }

    public void showErrorMessage() {
        showServerError();
    }

    public void onRequestFailed() {
        // The loader is hidden first, then the fixed server message is shown.
        showProgress(false);
        showServerError();
    }

    public void showAlert(String message) {
        // The dialog has a single OK button, wired to the shared DismissClickListener.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), DismissClickListener.INSTANCE)
                .show();
    }

    public void showErrorDialog() {
        showAlert(getString(R.string.oops_something_wrong_server));
    }

    // Network.
    public boolean isInternetAvailable() {
        // The network-check aliases below all return this same NetworkUtils result.
        return NetworkUtils.isNetworkAvailable(this);
    }

    public boolean isNetworkAvailable() {
        return isInternetAvailable();
    }

    public void showNoInternetMessage() {
        showMessage(getString(R.string.no_internet));
    }

    public void showNoInternet() {
        showNoInternetMessage();
    }

    public void showNoNetwork() {
        showNoInternetMessage();
    }

    public void showNetworkError() {
        showNoInternetMessage();
    }

    public void showNoInternetDialog() {
        // This uses a new NetworkUtils instance, unlike the static availability check.
        new NetworkUtils().showNoInternetDialog(this);
    }

    // Toolbar.
    public void setupToolbar() {
        // Call this after setContentView, because findViewById searches the current content view.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void initToolbar() {
        setupToolbar();
    }

    public void initActionBar() {
        setupToolbar();
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, this call does nothing.
        if (actionBar != null) actionBar.setTitle(title);
    }

    public void updateTitle(String title) {
        setToolbarTitle(title);
    }

    public void setVehicleNumber(String vehicleNumber) {
        ActionBar actionBar = getSupportActionBar();
        // The vehicle number appears as the action bar's subtitle under the title.
        if (actionBar != null) actionBar.setSubtitle(vehicleNumber);
    }

    public void setupBackButton() {
        ActionBar actionBar = getSupportActionBar();
        // The up arrow this shows reports its click as android.R.id.home in onOptionsItemSelected.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showBackButton() {
        setupBackButton();
    }

    public void enableBackNavigation() {
        setupBackButton();
    }

    public void enableHomeAsUp() {
        setupBackButton();
    }

    public void initBackButton() {
        setupBackButton();
    }

    // The toolbar's back arrow goes back.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the system back key rather than navigating to a parent activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setStatusBarColor(String color) {
        // Status bar colouring exists only from Lollipop onward; older versions keep their
        // default. Color.parseColor accepts forms such as "#1565C0" and throws
        // IllegalArgumentException on text it cannot parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }

    // Screen hooks; the screens that need them override them.
    public void initViews() {
    }

    public void initListeners() {
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void launchActivity(Class<?> activityClass) {
        openActivity(activityClass);
    }

    public void applyLanguage() {
        // Locale.setDefault changes the default for the whole process. For example, language "fr"
        // makes strings loaded afterwards French, while views already inflated keep their text
        // until they are recreated.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public void applyScreenInfo(ArrayList<String> screens) {
        // The list goes into a static field, so every screen shares it and it outlives this
        // activity. The list object itself is kept, not copied.
        ReportConstants.selectedReports = screens;
    }

    // A new session starts with no sub action pending.
    public void prepareSession() {
        getPrefs().setSubAction("");
    }

    // The server no longer accepts the session: clear it and log in again.
    public void handleSessionError() {
        showProgress(false);
        // The session is cleared before LoginActivity starts. finish() then removes this screen so
        // Back cannot return to it.
        getPrefs().clearSession();
        openActivity(LoginActivity.class);
        finish();
    }
}
