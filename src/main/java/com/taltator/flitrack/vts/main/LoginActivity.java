/*
 * Login screen that checks the typed credentials, asks for phone-state and location permissions,
 * fetches a Firebase messaging token off the main thread and then sends the login request. Each
 * asynchronous result goes to a callback object that receives this activity. A static instance
 * field points at the live activity, and onDestroy clears it only while it still refers to that
 * instance. When preferences say the user is already logged in, the form is hidden and, if a
 * network is reachable, a connectivity check starts at once. Saved username and password pairs
 * fill an autocomplete list, and picking one fills both fields.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.data.local.db.AutoCorrectDb;
import app.data.remote.api.common.SessionHelper;
import com.bumptech.glide.Glide;

import butterknife.ButterKnife;
import butterknife.Optional;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.taltator.flitrack.vts.adapters.AutoCorrectAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.AutoCorrectItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.VerticalTextView;
import com.taltator.globalgps.vts.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Fields with no findViewById call here (cardView, tvConnectedTo, relativeLogin, imgLogo) are
 * filled by the generated binding during ButterKnife.bind, so they can only be used after that
 * call in onCreate.
 */
public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Set first thing in onCreate because the database, adapter, permission check and dialogs
     * below use it as their Context.
     */
    static LoginActivity instance;
    ViewGroup cardView;
    EditText edPassword;
    ViewGroup loginContainer;
    TextView tvConnectedTo;
    RelativeLayout relativeLogin;
    ImageView imgLogo;
    Animation loginAnimation = null;
    boolean rememberMe;
    private String packageName;
    private String userName, password;
    private Spannable connectedToText;
    private long lastBackPressTime;
    private AutoCompleteTextView edUsername;
    CheckBox checkRemember;
    AutoCorrectDb autoCorrectDb;
    private AutoCorrectAdapter autoCorrectAdapter;

    private ArrayList<AutoCorrectItem> autoCorrectItems;

    /**
     * Characters removed from both credential fields: ampersand, backslash, double quote, single
     * quote, percent and the two angle brackets.
     */
    private String invalidChars = "&\\\"'%<>";
    /**
     * Returning null accepts the typed text unchanged; otherwise the text comes back with every
     * listed character removed. For example, typing or pasting a&b stores ab, while abc is
     * accepted as is because nothing was dropped.
     */
    private InputFilter invalidCharFilter = (source, start, end, dest, dstart, dend) -> {
        if (source != null) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (invalidChars.indexOf(c) < 0) kept.append(c);
            }
            if (kept.length() != end - start) return kept;
        }
        return null;
    };
    /**
     * Both are set from shouldShowRequestPermissionRationale in onRequestPermissionsResult; the
     * phone-state flag chooses between the explanation alert and the settings dialog.
     */
    boolean showLocationRationale, showPhoneStateRationale;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        packageName = getPackageName();
        getPrefHelper().setPackageName(packageName);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since setLoginViewVisible uses the bound cardView and,
        // when hiding, relativeLogin.
        if (getPrefHelper().isLoggedIn())
            setLoginViewVisible(false);
        else setLoginViewVisible(true);
        // Stored credential pairs are read once here and given to the autocomplete adapter.
        autoCorrectDb = new AutoCorrectDb(instance);
        autoCorrectItems = autoCorrectDb.getAllItems();
        edUsername = findViewById(R.id.edUsername);
        edPassword = findViewById(R.id.edPassword);
        checkRemember = findViewById(R.id.checkbox_remember);

        // Each field gets its own array holding only this filter, which replaces any filters set
        // in the layout, such as a maximum length.
        edUsername.setFilters(new InputFilter[]{invalidCharFilter});
        edPassword.setFilters(new InputFilter[]{invalidCharFilter});

        edUsername.setThreshold(1); //will start working from first character

        autoCorrectAdapter = new AutoCorrectAdapter(instance);

        autoCorrectAdapter.setItems(autoCorrectItems);
        edUsername.setAdapter(autoCorrectAdapter);
        edUsername.setOnItemClickListener(this);
        edUsername.addTextChangedListener(this);

        // Only these three brands animate the login container.
        if (packageName.equals("com.taltator.gpsraja.vts") || packageName.equals("com.taltator.crystalgps.vts") || packageName.equals("com.taltator.sahibgps.vts")) {
            loginAnimation = AnimationUtils.loadAnimation(this, R.anim.animatio_login);
            loginContainer = findViewById(R.id.login_container);
            loginContainer.setAnimation(loginAnimation);
        }
        edPassword.setTransformationMethod(new PasswordTransformationMethod());
        // Remembered credentials are put back into the fields. With a network the check starts
        // right away; without one the form is shown so the user can log in by hand.
        if (getPrefHelper().isLoggedIn()) {
            userName = getPrefHelper().getUserName();
            password = getPrefHelper().getPassword();
            edUsername.setText(userName);
            edPassword.setText(password);
            if (hasInternetAccess())
                fetchServers();
            else {
                showNoInternetMessage();
                setLoginViewVisible(true);
            }
        }

        // Brand-specific entrance animations for the detail panel.
        if (packageName.equals("com.taltator.sglgps.vts") || packageName.equals("com.taltator.transportagps.vts")) {
            YoYo.with(Techniques.BounceInDown)
                    .duration(5000)
                    .repeat(0)
                    .playOn(findViewById(R.id.panel_detail));
        }
        if (packageName.equals("com.taltator.gpsswastan.vts")) {
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_to_up);
            slide.setDuration(1500);
            findViewById(R.id.panel_detail).startAnimation(slide);
        }
        // tvConnectedTo is an optional binding and is null when the layout lacks it. The server
        // name is coloured and bolded over its whole length: for a 5-character name both spans
        // cover 0 to 5, and the label reads as the connected_to text, a space, then the styled
        // name.
        if (tvConnectedTo != null) {
            String serverName = getPrefHelper().getServerName();
            SpannableStringBuilder sbBuilder = new SpannableStringBuilder();
            sbBuilder.append(getString(R.string.connected_to));
            int sTart = serverName.length();
            connectedToText = new SpannableString(serverName);
            StyleSpan boldBold = new StyleSpan(android.graphics.Typeface.BOLD);
            connectedToText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ActionBar)), 0, sTart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            connectedToText.setSpan(boldBold, 0, sTart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbBuilder.append(" ");
            sbBuilder.append(connectedToText);
            tvConnectedTo.setText(sbBuilder);
        }
        // Called here and again after preferences are cleared in onClickChangeServer.
        SessionHelper.resetApiService(this);
        // Only the named brands get the animated logo or the custom font on the vertical label.
        if (packageName.equalsIgnoreCase("com.taltator.strax.vts")) {
            imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(R.raw.strax_logo).into(imgLogo);
        }
        if (packageName.equalsIgnoreCase("com.taltator.samtracker.vts")) {
            VerticalTextView tvLabelVertical = findViewById(R.id.tv_support_no);
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "BankGthd.ttf");
            tvLabelVertical.setTypeface(custom_font);
        }
    }

    // True while READ_PHONE_STATE has not been granted yet
    public boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the spinner, then runs NetworkUtils.hasInternetAccess on a new thread instead of the
     * main thread. Its result and the same NetworkUtils instance reach LoginSuccessCallback on the
     * main thread.
     */
    final void fetchServers() {
        showLoading(true);
        NetworkUtils networkUtils = new NetworkUtils();
        Callable callable = networkUtils::hasInternetAccess;
        ObjectHelper.requireNonNull(callable, "callable is null");
        RxJavaPlugins.onAssembly(new SingleFromCallable(callable)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginSuccessCallback(this, networkUtils));
    }


    /**
     * Fetches the messaging token for the sender id stored in preferences on an io thread and
     * passes it to FcmTokenCallback on the main thread. The spinner is shown first, and no request
     * is made without a network or a non-empty base URL.
     */
    private void retrieveFcmToken() {
        final Callable<String> callAble = () -> {
            // The token starts empty, so an IOException from getToken yields an empty token
            // instead of an error in the stream.
            String fcm = "", sender_id = getPrefHelper().getSenderId();
            try {
                Log.d("TAG", "Getting new token");
                // getToken blocks while it contacts Firebase, which is why it runs inside the
                // callable on a background scheduler.
                fcm = FirebaseInstanceId.getInstance().getToken(sender_id.trim(), "FCM");
                Log.d("TAG", "s" + fcm);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("e", "e", e);
            }
            return fcm;
        };
        // The keyboard is hidden before any branch runs, so it also goes away when only an error
        // is shown.
        AppUtils.hideKeyboard(instance, edPassword);
        if (hasInternetAccess()) {
            if (getPrefHelper().getBaseUrl() != null && !getPrefHelper().getBaseUrl().equals("")) {
                showLoading(true);
                ObjectHelper.requireNonNull(callAble, "callable is null");
                RxJavaPlugins.onAssembly(new SingleFromCallable<>(callAble)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FcmTokenCallback(this));
            } else {
                showError("Please Contact support team");
            }
        } else
            showNoInternetMessage();

    }

    /**
     * Handles request code 1 from btnLogin. Both of the first two results must be granted before
     * the token fetch can continue. The code treats index 0 as phone state and index 1 as
     * location, following the order of the requested array.
     */
    @Override
    public void onRequestPermissionsResult(int _requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(_requestCode, permissions, grantResults);
        if (_requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (getPrefHelper().getBaseUrl() != null && !getPrefHelper().getBaseUrl().equals("")) {
                        retrieveFcmToken();
                    } else {
                        showError("Please Contact support team");
                        showLoading(false);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPhoneStateRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                    if (showPhoneStateRationale) {
                        showAlert(getResources().getString(R.string.read_phone_state), getResources().getString(R.string.read_phone_description));
                    }
                    if (!showPhoneStateRationale) {
                        showPermissionSettingsDialog();
                    }
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    showLocationRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (showLocationRationale) {
                        showAlert(getResources().getString(R.string.location), getResources().getString(R.string.access_fine_location_description));
                    }
                }
            }
        }
    }

    /**
     * Closing the alert picks the next step by its title. The phone-state alert ends in an error
     * message, while any other title, such as the location one, still goes on to fetch the token.
     */
    public void showAlert(final String request, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(request);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.close), (dialog, i) -> {
            dialog.dismiss();
            if (request.equals(getResources().getString(R.string.read_phone_state))) {
                showError(getString(R.string.permission_application));
            } else {
                retrieveFcmToken();
            }
        });
        builder.create().show();
    }


    @Optional
    void onClickChangeServer() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        getPrefHelper().clearAll();
        SessionHelper.resetApiService(this);
        String languageToLoad;
        try {
            // Resources.getSystem gives the device configuration, which ignores any language the
            // app set earlier. Its language is reapplied to this activity's resources and also set
            // as the JVM default.
            Configuration systemConfig = Resources.getSystem().getConfiguration();
            Locale sysLocale;
            sysLocale = systemConfig.locale;
            languageToLoad = sysLocale.getLanguage();
            Context context = instance;
            try {
                Configuration configuration = context.getResources().getConfiguration();
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                configuration.locale = locale;
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showMessage(context, "Error in Language Change.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        openActivity(Activation.class);
    }


    /**
     * Login button handler. Empty trimmed fields stop with a message. With a network, missing
     * permissions are requested and the answer continues in onRequestPermissionsResult; otherwise
     * a non-empty base URL leads to the token fetch. The trimmed values are kept in the fields
     * that doLogin later sends.
     */
    void btnLogin() {
        userName = edUsername.getText().toString().trim();
        password = edPassword.getText().toString().trim();

        if (userName.equals("")) {
            showError(getString(R.string.enter_user_name));
        } else if (password.equals("")) {
            showError(getString(R.string.enter_password));
        } else {
            if (hasInternetAccess()) {
                if (hasPhoneStatePermission()) {
                    ActivityCompat.requestPermissions(instance,
                            REQUIRED_PERMISSIONS, 1);
                } else {
                    showLoading(true);
                    if (!(getPrefHelper().getBaseUrl() != null && !getPrefHelper().getBaseUrl().equals(""))) {
                        showError("Please Contact support team");
                        showLoading(false);
                    } else {
                        retrieveFcmToken();
                    }
                }

            } else {
                showNoInternetMessage();
            }

        }
    }

    /**
     * Sends the login request with the stored credentials plus the device id and token from
     * preferences; the answer goes to LoginResponseCallback on the main thread. Only exceptions
     * thrown while building the call reach the catch, which hides the spinner and shows the form
     * again. Errors from the request itself go to the subscriber.
     */
    final void doLogin() {
        try {
            showLoading(true);
            getApiService().login("doLogin", userName, password, getPrefHelper().getDeviceId(), getPrefHelper().getFcmToken(), "2.6.13", "com.taltator.globalgps.vts", "android", rememberMe, false, "Login", "0", "Detail", 0, "", "16").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            showLoading(false);
            showError("error");
            setLoginViewVisible(true);
        }
    }

    /**
     * The dialog can't be cancelled, so it only closes through OK, whose LoginRedirectListener
     * receives isExpired. Any failure to build or show it is only logged.
     */
    private void showLicenceWarning(String message, boolean isExpired) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.MyDialogStyle);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.licence_warning));
            builder.setIcon(R.drawable.alert_licence);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok), new LoginRedirectListener(this, isExpired));
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Registered on the username field in onCreate; none of the three TextWatcher callbacks do
     * anything.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Showing the form also resets the notification sound to the device's default notification
     * ringtone and turns sound on. Hiding it centres the layout horizontally and removes the card
     * from the layout.
     */
    private void setLoginViewVisible(boolean visible) {
        if (visible) {
            cardView.setVisibility(View.VISIBLE);
            getPrefHelper().setNotificationSound(String.valueOf(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)));
            getPrefHelper().setSoundEnabled(true);
        } else {
            relativeLogin.setGravity(Gravity.CENTER_HORIZONTAL);
            relativeLogin.requestLayout();
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridge that lets code outside this class toggle the form through the private method.
     */
    static void setLoginViewVisible(LoginActivity activity, boolean visible) {
        activity.setLoginViewVisible(visible);
    }

    /**
     * Whether the phone has a network connection (a quick check that can run on the main thread).
     */
    boolean hasInternetAccess() {
        return isInternetAvailable();
    }

    /**
     * The phone state permission was refused for good: only the app's settings page can grant it
     * now, and this dialog leads there.
     */
    void showPermissionSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.read_phone_state));
        builder.setMessage(getString(R.string.permission_application));
        builder.setPositiveButton(getString(R.string.settings), (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Keeps the account's screen rights from the login answer.
     */
    void updateScreenInfo(ArrayList<String> screens) {
        getPrefHelper().saveScreenInfo(screens);
    }

    /**
     * Builds the session's navigation (report id -> drawer label) from the account's rights.
     */
    void storeSession() {
        MainActivity.setupReportParams(this, ReportConstants.selectedReports);
    }

    /**
     * The login answer carried a message (e.g. the licence is about to expire): it is shown before
     * the main screen opens.
     */
    static void navigateAfterLogin(LoginActivity activity, String message, boolean isExpired) {
        activity.showLicenceWarning(message, isExpired);
    }

    /**
     * Exits only on a second press within 3000 ms. A press at t=0 shows the toast, one at t=2000
     * ms closes the screen, and one at t=3500 ms shows the toast again and restarts the window.
     * lastBackPressTime starts at 0, so the first press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        showToast(getString(R.string.back_again_exit));
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Fills both fields from the chosen saved pair. The locals shadow the userName and password
     * fields, which stay unchanged until btnLogin reads the text fields.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AutoCorrectItem item = (AutoCorrectItem) autoCorrectAdapter.getItem(i);
        String password = item.getPassword(), username = item.getUserName();
        edPassword.setText(password);
        edUsername.setText(username);
    }
    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points here, so destroying an old
        // instance after a newer one was created leaves the new one reachable.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * Wraps the base context for the Calligraphy library, which applies its custom fonts to the
     * views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }


}
