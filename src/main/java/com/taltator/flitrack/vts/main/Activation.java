/*
 * Drives the activation screen, where the user types a server name so the app can find its server.
 * onCreate picks the layout and switches the locale to the system language. It stores the package
 * name in the session, then either opens LoginActivity (already activated) or hands off to
 * ActivationHelper.check. A button click reads the trimmed field into serverName, and
 * startActivation runs connectToServer on the UI thread. connectToServer sends a
 * checkConnectStatus request whose single result goes to ServerInfoCallback; changeUrlAndReadData
 * repeats that request.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.network.api.model.ActivationHelper;
import app.core.network.api.model.ApiResponse;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.globalgps.vts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class Activation extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the live activity: set in onCreate and cleared in onDestroy. It is passed to
     * ActivationHelper.check and to hideKeyboard.
     */
    static Activation instance;
    RelativeLayout panelServerName;

    private String packageName;
    private PasswordEditText activationKeyField;

    /**
     * Holds the trimmed text from the last click; startActivation reads this field, so onClick
     * must set it first.
     */
    String serverName;
    int retryCount = 0;

    ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        // The package name decides which activation layout is inflated.
        if (packageName.equals("com.taltator.tcsgps.vts")) {
            setContentView(R.layout.activation_page_tcsgps);
        } else {
            setContentView(R.layout.activation_page);
        }
        // Fills panelServerName and imgLogo from the inflated layout, so it must run after
        // setContentView.
        ButterKnife.bind(this);
        instance = this;
        String deviceDefaultLanguage;
        // Sets both the process default locale and this activity's resources to the system
        // language. A failure while applying it shows a toast; a failure while reading the system
        // locale is only logged.
        try {
            deviceDefaultLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
            Context context = this;
            try {
                Configuration configuration = context.getResources().getConfiguration();
                Locale locale = new Locale(deviceDefaultLanguage);
                Locale.setDefault(locale);
                configuration.locale = locale;
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(context, "Error in Language Change.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        getSession().setPackageName(getPackageName());
        activationKeyField = findViewById(R.id.edActivationKey);
        Button btnActive = findViewById(R.id.btnActive);
        btnActive.setOnClickListener(this);
        // Without internet the screen closes at once after the message. With internet, a stored
        // activation skips straight to login.
        if (isInternetAvailable()) {
            if (getSession().isActivated()) {
                finish();
                openActivity(LoginActivity.class);
            } else {
                ActivationHelper.check(instance);
            }
        } else {
            showMessage(getString(R.string.please_turn_on_internet));
            finish();
        }
        // This logo branch runs whatever the result of the branches above.
        if (packageName.equalsIgnoreCase("com.taltator.strax.vts")) {
            imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this)
                    .load(Integer.valueOf(R.raw.strax_logo))
                    .into(imgLogo);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this activity, so destroying an
        // older activity does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        serverName = activationKeyField.getText().toString().trim();
        // After trim, blank or all-space input becomes empty, so it stops here with a prompt.
        if (serverName.equals("") || serverName.equals(" ")) {
            showMessage(getString(R.string.please_enter_server_name));
            return;
        }
        startActivation();
    }

    public void startActivation() {
        try {
            // Posting to the UI thread lets callers on other threads use this method. The keyboard
            // is hidden before the internet check, and progress is shown only when a request is
            // actually sent.
            runOnUiThread(() -> {
                AppUtils.hideKeyboard(instance, activationKeyField);
                if (isInternetAvailable()) {
                    showProgress(true);
                    connectToServer(serverName);
                } else {
                    showNoInternet();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a new base URL was stored: asks the server lookup again, now at that address.
     */
    void changeUrlAndReadData(String serverName) {
        connectToServer(serverName);
    }

    private void connectToServer(String serverName) {
        try {
            showProgress(true);
            // The request runs on the IO scheduler and its result arrives on the main thread. A
            // network error is turned into ApiResponse.errorResponse(), so ServerInfoCallback
            // receives a response object instead of an error signal.
            getApiService().checkConnectStatus("getToConnectStatus", serverName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> ApiResponse.errorResponse())
                    .subscribe(new ServerInfoCallback(this, serverName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
