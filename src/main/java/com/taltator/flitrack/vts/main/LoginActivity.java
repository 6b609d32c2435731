package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.l;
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
import app.core.data.local.session.SessionHelper;
import b.b.a.c_2;

import butterknife.ButterKnife;
import butterknife.Optional;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.taltator.flitrack.vts.adapters.AutoCorrectAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.models.AutoCorrectItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.VerticalTextView;
import com.taltator.globalgps.vts.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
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

    private String invalidChars = "&\\\"'%<>";
    private InputFilter invalidCharFilter = (source, start, end, dest, dstart, dend) -> {
        if (source != null && invalidChars.contains(
                "" + source)) {
            return "";
        }
        return null;
    };
    boolean showLocationRationale, showPhoneStateRationale;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        packageName = getPackageName();
        getPrefHelper().setPackageName(packageName);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        if (getPrefHelper().isLoggedIn())
            setLoginViewVisible(false);
        else setLoginViewVisible(true);
        autoCorrectDb = new AutoCorrectDb(instance);
        autoCorrectItems = autoCorrectDb.getAllItems();
        edUsername = findViewById(R.id.edUsername);
        edPassword = findViewById(R.id.edPassword);
        checkRemember = findViewById(R.id.checkbox_remember);

        edUsername.setFilters(new InputFilter[]{invalidCharFilter});
        edPassword.setFilters(new InputFilter[]{invalidCharFilter});

        edUsername.setThreshold(1); //will start working from first character

        autoCorrectAdapter = new AutoCorrectAdapter(instance);

        autoCorrectAdapter.setItems(autoCorrectItems);
        edUsername.setAdapter(autoCorrectAdapter);
        edUsername.setOnItemClickListener(this);
        edUsername.addTextChangedListener(this);

        if (packageName.equals("com.taltator.gpsraja.vts") || packageName.equals("com.taltator.crystalgps.vts") || packageName.equals("com.taltator.sahibgps.vts")) {
            loginAnimation = AnimationUtils.loadAnimation(this, R.anim.animatio_login);
            loginContainer = findViewById(R.id.login_container);
            loginContainer.setAnimation(loginAnimation);
        }
        edPassword.setTransformationMethod(new PasswordTransformationMethod());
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
        if (tvConnectedTo != null) {
            String serverName = getPrefHelper().getServerName();
            SpannableStringBuilder sbBuilder = new SpannableStringBuilder();
            sbBuilder.append(getString(R.string.connected_to));
            int sTart = serverName.length();
            connectedToText = new SpannableString(serverName);
            StyleSpan boldBold = new StyleSpan(android.graphics.Typeface.BOLD);
            connectedToText.setSpan(new ForegroundColorSpan(a.b.g.a.a_2.a(this, R.color.ActionBar)), 0, sTart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            connectedToText.setSpan(boldBold, 0, sTart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbBuilder.append(" ");
            sbBuilder.append(connectedToText);
            tvConnectedTo.setText(sbBuilder);
        }
        SessionHelper.instance = null;
        if (packageName.equalsIgnoreCase("com.taltator.strax.vts")) {
            imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            c_2.a(this).a(R.raw.strax_logo).a(imgLogo);
        }
        if (packageName.equalsIgnoreCase("com.taltator.samtracker.vts")) {
            VerticalTextView tvLabelVertical = findViewById(R.id.tv_support_no);
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "BankGthd.ttf");
            tvLabelVertical.setTypeface(custom_font);
        }
    }

    // True while READ_PHONE_STATE has not been granted yet
    public boolean hasPhoneStatePermission() {
        return a.b.g.a.a_2.a(instance, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    final void fetchServers() {
        showLoading(true);
        NetworkUtils networkUtils = new NetworkUtils();
        Callable callable = networkUtils::hasInternetAccess;
        c.a.e.b.b_2.a(callable, "callable is null");
        c.a.g.a_2.a(new c.a.e.e.c.a_2(callable)).b(c.a.h.b_2.c()).a(c.a.a.b.b_2.a()).a(new LoginSuccessCallback(this, networkUtils));
    }


    private void retrieveFcmToken() {
        final Callable<String> callAble = () -> {
            String fcm = "", sender_id = getPrefHelper().getSenderId();
            try {
                Log.d("TAG", "Getting new token");
                fcm = FirebaseInstanceId.getInstance().getToken(sender_id.trim(), "FCM");
                Log.d("TAG", "s" + fcm);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("e", "e", e);
            }
            return fcm;
        };
        AppUtils.hideKeyboard(instance, edPassword);
        if (hasInternetAccess()) {
            if (getPrefHelper().getBaseUrl() != null && !getPrefHelper().getBaseUrl().equals("")) {
                showLoading(true);
                c.a.e.b.b_2.a(callAble, "callable is null");
                c.a.g.a_2.a(new c.a.e.e.c.a_2(callAble)).b(c.a.h.b_2.b()).a(c.a.a.b.b_2.a()).a(new FcmTokenCallback(this));
            } else {
                showError("Please Contact support team");
            }
        } else
            showNoInternetMessage();

    }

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

    public void showAlert(final String request, String message) {
        l.a_2 builder = new l.a_2(this);
        builder.b(request);
        builder.a(message);
        builder.a(getString(R.string.close), (dialog, i) -> {
            dialog.dismiss();
            if (request.equals(getResources().getString(R.string.read_phone_state))) {
                showError(getString(R.string.permission_application));
            } else {
                retrieveFcmToken();
            }
        });
        builder.a().show();
    }


    @Optional
    void onClickChangeServer() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        getPrefHelper().clear();
        SessionHelper.clearSession(this);
        String languageToLoad;
        try {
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

    final void doLogin() {
        try {
            showLoading(true);
            getApiService().login("doLogin", userName, password, getPrefHelper().getDeviceId(), getPrefHelper().getFcmToken(), "2.6.13", "com.taltator.globalgps.vts", "android", rememberMe, false, "Login", "0", "Detail", 0, "", "16").b(c.a.h.b_2.b()).a(c.a.a.b.b_2.a()).a(new LoginResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            showLoading(false);
            showError("error");
            setLoginViewVisible(true);
        }
    }

    private void showLicenceWarning(String message, boolean isExpired) {
        try {
            l.a_2 builder = new l.a_2(instance, R.style.MyDialogStyle);
            builder.a(false);
            builder.b(getString(R.string.licence_warning));
            builder.a(R.drawable.alert_licence);
            builder.a(message);
            builder.b(getString(R.string.ok), new LoginRedirectListener(this, isExpired));
            builder.a().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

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

    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        showToast(getString(R.string.back_again_exit));
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AutoCorrectItem item = (AutoCorrectItem) autoCorrectAdapter.getItem(i);
        String password = item.getPassword(), username = item.getUserName();
        edPassword.setText(password);
        edUsername.setText(username);
    }
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }


}
