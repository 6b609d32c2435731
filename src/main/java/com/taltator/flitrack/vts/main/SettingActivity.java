/*
 * Settings screen that builds its port, alert, start-up and map dialogs once in onCreate and shows
 * them when their rows are tapped. It rebuilds the password and language dialogs on each open.
 * Switch and checkbox changes are written straight to the session, while port, start-up, password
 * and logout changes go through API calls whose replies are handled by separate callback objects.
 * The static ReportConstants.selectedReports list, copied from the session at start, decides which
 * rows and radio options are visible and which report id is saved as the start-up screen.
 * showStartUpDialog must run before the status-radio check and applyPortVisibility, because those
 * use the radio buttons it creates. A Room observer on the parking table also starts or stops
 * ParkingService whenever the stored parking objects change.
 */
package com.taltator.flitrack.vts.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.AppLanguageAdapter;
import com.taltator.flitrack.vts.adapters.PortSettingAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity;
import com.taltator.flitrack.vts.main.parkingmode.ParkingService;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.flitrack.vts.widgets.itemtouch.OnStartDragListener;
import com.taltator.flitrack.vts.widgets.itemtouch.PortItemTouchCallback;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles switch and checkbox changes, row and button clicks, radio group changes,
 * and drag starts from the port list. Each handler dispatches on the view id, so a new control
 * needs both a listener registration and a matching case.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnStartDragListener {


    /**
     * Language row container, which onCreate hides unconditionally.
     */
    ViewGroup vgLanguage;
    private AlertDialog.Builder portDialogBuilder;
    /**
     * Built once by showMapSettingDialog and reused each time the map settings row is tapped.
     */
    private AlertDialog mapSettingDialog;
    private AlertDialog.Builder changePasswordBuilder;
    /**
     * portDialog, startUpDialog and alertDialog are created once in onCreate. changePasswordDialog
     * and languageDialog are replaced with new instances each time they are opened.
     */
    AlertDialog deactivateDialog, startUpDialog, changePasswordDialog, alertDialog,
            languageDialog, portDialog;
    /**
     * The change-password dialog, under the names its show listener and its reply callback use.
     */
    AlertDialog confirmDialog, passwordDialog;
    /**
     * startUpScreen holds the report id picked in the start-up radio group, and the Save button
     * sends it. It stays "0" until a radio button is checked.
     */
    String defaultLanguage = "en", startUpScreen = "0";
    /**
     * All but deactivateSwitch live inside the alert dialog's view and are assigned in
     * showAlertDialog, so they are null before that call.
     */
    private SwitchCompat notificationSwitch, deactivateSwitch, soundSwitch, vibrateSwitch, customNotificationSwitch;
    /**
     * Assigned from the start-up dialog's layout in showStartUpDialog.
     */
    private AppCompatRadioButton dashboardRadio, liveTrackingRadio, statusRadio;
    PortSettingAdapter portSettingAdapter;
    AppLanguageAdapter languageAdapter;
    private ViewGroup mapSettingView, alertView;
    /**
     * Points at the old-password field of the most recently built change-password dialog;
     * submitPasswordChange and the show-password toggle read it.
     */
    PasswordEditText oldPasswordInput;
    RelativeLayout panelParking, panelSupportContact, panelPermission;
    /**
     * Set to this activity in onCreate and used as the inflater and toast context.
     */
    Context context;
    View viewChangePwd, lineStartUp, lineMapSettings, linePermission, lineSupportContact;
    /**
     * Created in showPortDialog; startDrag forwards to it, so drags need the port dialog to have
     * been built.
     */
    private ItemTouchHelper itemTouchHelper;
    TextView tvAppVersion, ringtoneText;
    /**
     * Reassigned on each change-password dialog build so validation reads the fields of the dialog
     * currently shown.
     */
    private PasswordEditText newPasswordInput, retypePasswordInput;
    ConstraintLayout ringtoneLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings);
        }

        // Created before the dialogs because showPortDialog attaches it to the port list.
        portSettingAdapter = new PortSettingAdapter(this, this);
        deactivateSwitch = (SwitchCompat) findViewById(R.id.swDeactivate);
        ViewGroup tvChangePassword = (ViewGroup) findViewById(R.id.tvChangePass);
        deactivateSwitch.setOnCheckedChangeListener(this);
        tvChangePassword.setOnClickListener(this);
        ViewGroup tvStartUp = (ViewGroup) findViewById(R.id.tvStartUp);
        mapSettingView = (ViewGroup) findViewById(R.id.vg_map_Setting);
        tvStartUp.setOnClickListener(this);
        ViewGroup tvPort = (ViewGroup) findViewById(R.id.tvPort);
        tvPort.setOnClickListener(this);
        // The language row and the map-settings divider are hidden here whatever the session or
        // report list says.
        vgLanguage.setVisibility(View.GONE);
        lineMapSettings.setVisibility(View.GONE);
        alertView = (ViewGroup) findViewById(R.id.tvAlert);
        alertView.setOnClickListener(this);
        panelPermission.setOnClickListener(this);
        // Runtime permissions exist only from Android 6.0 (API 23, M), so the permission panel and
        // its divider are shown only from that level up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            panelPermission.setVisibility(View.GONE);
            linePermission.setVisibility(View.GONE);
        } else {
            panelPermission.setVisibility(View.VISIBLE);
            linePermission.setVisibility(View.VISIBLE);
        }

        // The support contact row and its divider are shown only for user type id 2.
        if (getSession().getUserTypeId() == 2) {
            panelSupportContact.setVisibility(View.VISIBLE);
            lineSupportContact.setVisibility(View.VISIBLE);
        } else {
            panelSupportContact.setVisibility(View.GONE);
            lineSupportContact.setVisibility(View.GONE);
        }
        // The session flag can hide the change-password row here, and report id 1824 can hide it
        // again further down, so it is shown only when both allow it.
        if (getSession().isChangePasswordHidden()) {
            tvChangePassword.setVisibility(View.GONE);
            viewChangePwd.setVisibility(View.GONE);
        } else {
            tvChangePassword.setVisibility(View.VISIBLE);
            viewChangePwd.setVisibility(View.VISIBLE);
        }

        panelSupportContact.setOnClickListener(this);
        panelParking.setOnClickListener(this);
        // An exception anywhere in this block skips the remaining visibility rules, but the
        // version label and the parking observer below still run.
        try {
            // Copies the session's report ids into the shared static list; every visibility rule
            // and start-up choice in this activity reads it.
            ReportConstants.selectedReports = new ArrayList<>(getSession().getReportIds());
            findViewById(R.id.vg_map_Setting).setOnClickListener(this);

            // These build the dialogs but do not show them. They must come before the statusRadio
            // check and applyPortVisibility, which touch views created here.
            showPortDialog();
            showAlertDialog();
            showStartUpDialog();
            showMapSettingDialog();

            // The status radio is hidden only for one specific package name combined with account
            // type 100.
            if (getSession().getAppPackageName().equalsIgnoreCase("com.taltator.tracknovate.vts") && getSession().getAccountType() == 100)
                statusRadio.setVisibility(View.GONE);

            //Change password Visibility
            if (!ReportConstants.selectedReports.contains("1824"))
                tvChangePassword.setVisibility(View.GONE);

            //StartupScreen Visibility.
            if (ReportConstants.selectedReports.contains("1258")
                    || ReportConstants.selectedReports.contains("1694")
                    || ReportConstants.selectedReports.contains("1697")
                    || ReportConstants.selectedReports.contains("1749")
                    || ReportConstants.selectedReports.contains("1475")
                    || ReportConstants.selectedReports.contains("1243")) {
                // The start-up row is visible when at least one of the six listed ids is present.
                // For example, ["1243"] shows it and ["1824"] hides it.
                tvStartUp.setVisibility(View.VISIBLE);
                lineStartUp.setVisibility(View.VISIBLE);
            } else {
                tvStartUp.setVisibility(View.GONE);
                lineStartUp.setVisibility(View.GONE);
            }

            applyPortVisibility();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("rrrrrrrrrrrrrr", e.getMessage());
        }
        // The label is the letter V, a space, then the literal version text.
        tvAppVersion.setText("V".concat(" ").concat("2.6.13"));
        Log.e("setting", savedInstanceState + "\nsize=" + ReportConstants.selectedReports.size());

        // Start or stop the parking service depending on the stored parking objects
        ((ParkingObjectDaoImpl) getDatabase().parkingObjectDao()).getAllObjects().observe(this, list -> {
            // The LiveData observer fires on every change to the parking table. For a non-empty
            // table it rebuilds the session state and (re)starts the service. For example, two
            // rows with object ids 12 and 15 give the id list ["12","15"] and a JSON array of two
            // objects whose object_id, lat, lon and imei_no are all strings.
            if (list != null && list.size() > 0) {
                ArrayList<String> parkingLists = new ArrayList<>();
                JSONArray mArray = new JSONArray();
                try {
                    for (ParkingObjectDetail component : list) {
                        parkingLists.add(String.valueOf(component.getObjectId()));
                        JSONObject mObject = new JSONObject();
                        mObject.put("object_id", String.valueOf(component.getObjectId()));
                        mObject.put("lat", String.valueOf(component.getLat()));
                        mObject.put("lon", String.valueOf(component.getLon()));
                        mObject.put("imei_no", component.getImeiNo());
                        mArray.put(mObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getSession().setParkingObjectIds(parkingLists);
                getSession().setParkingObjects(mArray.toString());
                // The running flag is set here so that a later empty emission knows the service
                // must be stopped.
                getSession().setParkingServiceRunning(true);
                // From Android 8.0 (O), a service started this way must be started as a foreground
                // service, and it then has to call startForeground promptly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForegroundService(new Intent(this, ParkingService.class));
                else
                    startService(new Intent(this, ParkingService.class));


            } else if (getSession().isParkingServiceRunning()) {
                // An empty table stops the service only when the session flag says it was started,
                // so an empty first emission does nothing.
                getSession().getParkingObjectIds().clear();
                getSession().setParkingObjects(null);
                stopService(new Intent(SettingActivity.this, ParkingService.class));
                getSession().setParkingServiceRunning(false);
            }
        });
        getSession().setLastScreen("");
    }

    /**
     * Runs once from onCreate. The Apply and Cancel buttons get null listeners, and their handling
     * is left to PortDialogShowListener, attached at the end.
     */
    public void showPortDialog() {
        try {
            portDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_setting, null);
            portDialogBuilder.setPositiveButton(R.string.apply, null);
            portDialogBuilder.setNegativeButton(R.string.cancel, null);
            portDialogBuilder.setView(v);
            // Not cancelable, so back presses and outside taps do not dismiss the dialog; only its
            // buttons can.
            portDialogBuilder.setCancelable(false);
            portDialogBuilder.setTitle(getString(R.string.settings));


            RecyclerView rvPort = (RecyclerView) v.findViewById(R.id.rv_ports);
            rvPort.setHasFixedSize(true);
            rvPort.setAdapter(portSettingAdapter);
            rvPort.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Enables drag reordering of the port rows through the adapter; startDrag below
            // forwards the adapter's drag requests to this helper.
            PortItemTouchCallback callback = new PortItemTouchCallback(portSettingAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(rvPort);

            // The note text is shown only when report id 1243 is present.
            if (!ReportConstants.selectedReports.contains("1243"))
                v.findViewById(R.id.tv_port_note).setVisibility(View.GONE);


            portDialog = portDialogBuilder.create();
            portDialog.setOnShowListener(new PortDialogShowListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Serves the deactivate switch, the four alert-dialog switches, the traffic checkbox and
        // the show-password checkbox, all of which register this activity as their listener.
        switch (buttonView.getId()) {
            case R.id.swDeactivate:
                // Only switching on asks for confirmation; switching off does nothing here.
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.disconnect);
                    builder.setMessage(R.string.are_you_want_to_dicconnect);
                    // Yes shows a progress dialog and sends the logout request; LogoutCallback
                    // handles the reply.
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {

                        showProgressDialog(true);
                        try {
                            getApiService().doLogout("doLogout",
                                    getSession().getLoginUserId(), "VTS", getSession().getLoginToken(),
                                    "Logout", "0", "Overview", 0, getSession().getProjectId())
                                    .enqueue(new LogoutCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // No dismisses the dialog and turns the switch back off. That re-enters this
                    // method with false, which is ignored.
                    builder.setNegativeButton(R.string.no, (dialog, which) -> {
                        dialog.dismiss();
                        deactivateSwitch.setChecked(false);
                    });
                    deactivateDialog = builder.create();
                    deactivateDialog.show();
                }
                break;
            case R.id.swCustomNotification:
                // Stores the flag and shows the ringtone row only while custom notifications are
                // on.
                getSession().setCustomNotificationEnabled(isChecked);
                if (isChecked) {
                    ringtoneLayout.setVisibility(View.VISIBLE);
                } else {
                    ringtoneLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.swNotification:
                // The master switch cascades to its three children. While their listeners are
                // attached, each setChecked re-enters this method and writes that child's session
                // value too. Turning notifications off therefore stores sound, vibrate and custom
                // as false, hides the ringtone row, and then stores notification as false.
                if (isChecked) {
                    soundSwitch.setEnabled(true);
                    vibrateSwitch.setEnabled(true);
                    customNotificationSwitch.setEnabled(true);
                    soundSwitch.setChecked(true);
                    vibrateSwitch.setChecked(true);
                    customNotificationSwitch.setChecked(true);
                } else {
                    soundSwitch.setEnabled(false);
                    vibrateSwitch.setEnabled(false);
                    customNotificationSwitch.setEnabled(false);
                    soundSwitch.setChecked(false);
                    vibrateSwitch.setChecked(false);
                    customNotificationSwitch.setChecked(false);
                }
                getSession().setNotificationEnabled(isChecked);
                break;
            case R.id.swSound:
                // Writes the switch state to the session.
                if (isChecked)
                    getSession().setSoundEnabled(true);
                else
                    getSession().setSoundEnabled(false);
                break;
            case R.id.swVibrate:
                if (isChecked)
                    getSession().setVibrateEnabled(true);
                else
                    getSession().setVibrateEnabled(false);

                break;
            // Writes the traffic checkbox state to the session.
            case R.id.chk_traffic:
                getSession().setTrafficEnabled(isChecked);
                break;
            case R.id.chShowPassword:
                // Switches all three password fields between masked and plain text. The checkbox
                // exists only in the change-password dialog, which assigns these fields before it
                // can be toggled.
                if (!isChecked) {
                    oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    retypePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    retypePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches row clicks by view id, including the ringtone row inside the alert dialog.
        switch (v.getId()) {
            case R.id.tvChangePass:
                showChangePasswordDialog();
                break;
            case R.id.tvPort:
                // Reloads the adapter with the session's stored ports each time, just before the
                // prebuilt dialog is shown.
                portSettingAdapter.setPorts(getSession().getPorts());
                portDialog.show();
                break;
            case R.id.tvStartUp:
                // If the stored start-up id is not in the report list, the session value is reset
                // before the radio selection is chosen.
                if (!ReportConstants.selectedReports.contains("" + getSession().getStartUpScreen()))
                    getSession().resetStartUpScreen();

                // A stored value of 1 picks the first available option in the order dashboard,
                // status, live tracking. For example, a list of ["1243","1475"] checks the status
                // radio.
                if (getSession().getStartUpScreen() == 1) {
                    if (ReportConstants.selectedReports.contains("1258")
                            || ReportConstants.selectedReports.contains("1694")
                            || ReportConstants.selectedReports.contains("1697")
                            || ReportConstants.selectedReports.contains("1749"))
                        dashboardRadio.setChecked(true);
                    else if (ReportConstants.selectedReports.contains("1243"))
                        statusRadio.setChecked(true);
                    else if (ReportConstants.selectedReports.contains("1475")
                            || ReportConstants.selectedReports.contains("2032"))
                        liveTrackingRadio.setChecked(true);

                } else
                    switch (getSession().getStartUpScreen() + "") {
                        // Otherwise the stored id picks its radio directly. Checking a radio fires
                        // the group listener, which also sets startUpScreen. For example, a stored
                        // 2032 checks live tracking, and startUpScreen becomes 2032.
                        case "1258":
                        case "1694":
                        case "1697":
                        case "1749":
                            dashboardRadio.setChecked(true);
                            break;
                        case "1243":
                            statusRadio.setChecked(true);
                            break;
                        case "2032":
                        case "1475":
                            liveTrackingRadio.setChecked(true);
                            break;

                    }

                // The dialog's Save button sends startUpScreen as it stands after the radio
                // preselection above.
                startUpDialog.show();
                break;
            case R.id.tvAlert:
                // Listeners are detached while the switches are loaded from the session, so these
                // setChecked calls neither write back nor cascade. They are reattached at the end
                // of this case.
                soundSwitch.setOnCheckedChangeListener(null);
                vibrateSwitch.setOnCheckedChangeListener(null);
                notificationSwitch.setOnCheckedChangeListener(null);
                customNotificationSwitch.setOnCheckedChangeListener(null);
                alertDialog.show();
                // The ringtone row shows the title of the ringtone stored in the session.
                Uri notification = Uri.parse(getSession().getRingtoneUri());
                Ringtone r = RingtoneManager.getRingtone(this, notification);
                ringtoneText.setText(r.getTitle(this));
                if (getSession().isCustomNotificationEnabled()) {
                    customNotificationSwitch.setChecked(true);
                    ringtoneLayout.setVisibility(View.VISIBLE);
                } else {
                    customNotificationSwitch.setChecked(false);
                    ringtoneLayout.setVisibility(View.GONE);
                }
                if (getSession().isSoundEnabled())
                    soundSwitch.setChecked(true);
                else
                    soundSwitch.setChecked(false);

                if (getSession().isVibrateEnabled())
                    vibrateSwitch.setChecked(true);
                else
                    vibrateSwitch.setChecked(false);

                // When notifications are off, the child switches are shown off and disabled
                // whatever they store. The listeners are detached, so the stored sound and vibrate
                // values stay unchanged.
                if (getSession().isNotificationEnabled())
                    notificationSwitch.setChecked(true);
                else {
                    soundSwitch.setEnabled(false);
                    vibrateSwitch.setEnabled(false);
                    soundSwitch.setChecked(false);
                    vibrateSwitch.setChecked(false);
                    notificationSwitch.setChecked(false);
                    customNotificationSwitch.setChecked(false);
                    customNotificationSwitch.setEnabled(false);
                    ringtoneLayout.setVisibility(View.GONE);
                }
                soundSwitch.setOnCheckedChangeListener(this);
                vibrateSwitch.setOnCheckedChangeListener(this);
                notificationSwitch.setOnCheckedChangeListener(this);
                customNotificationSwitch.setOnCheckedChangeListener(this);
                // The ringtone row's click is handled by the lay_change_notification case below.
                ringtoneLayout.setOnClickListener(this);
                break;
            case R.id.panelSupportContact:
                if (isInternetAvailable())
                    launchActivity(SupportContactActivity.class);
                else
                    showNoInternetMessage();
                break;
            case R.id.vg_map_Setting:
                mapSettingDialog.show();
                break;
            case R.id.panel_parking:
                if (isInternetAvailable()) {
                    // Sets the shared static flag before the parking map opens.
                    ReportConstants.enabled = true;
                    launchActivity(ParkingMapActivity.class);
                } else {
                    showNoInternetMessage();
                }
                break;
            case R.id.lay_change_notification:
                // Opens the system notification sound picker with the current default notification
                // sound preselected, silent hidden and the default entry shown. Request code 999
                // is matched in onActivityResult.
                Uri ringtoneURI = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneURI);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                startActivityForResult(intent, 999);
                break;
            case R.id.panelPermission:
                launchActivity(PermissionActivity.class);
                break;
        }
    }

    public void onClickLanguage() {
        showLanguageDialog();
    }

    /**
     * Applies the selected language to the resources and the default Locale, then stores it in the
     * session. It then finishes this activity and MainActivity and relaunches LoginActivity so
     * screens are rebuilt in the new language. If applying the locale fails, a toast is shown, but
     * the code is still saved and the restart still happens.
     */
    final void changeLanguage() {
        try {
            Context context = this.context;
            String languageToLoad = languageAdapter.getSelectedLanguageCode();
            Configuration config = null;
            try {
                config = context.getResources().getConfiguration();
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                config.locale = locale;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(context, "Error in Language Change.");
            }
            getSession().setLanguage(languageAdapter.getSelectedLanguageCode());
            finish();
            if (MainActivity.instance != null)
                MainActivity.instance.finish();
            launchActivity(LoginActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a new dialog and adapter on each call; changeLanguage reads the selection
     * from this adapter. Button handling is left to LanguageDialogShowListener.
     */
    public void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_app_language, null);
        builder.setCancelable(false);
        RecyclerView rvLanguage = (RecyclerView) v.findViewById(R.id.rv_language);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        languageAdapter = new AppLanguageAdapter(this);
        rvLanguage.setAdapter(languageAdapter);

        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.apply, null);
        builder.setView(v);

        languageDialog = builder.create();
        languageDialog.setOnShowListener(new LanguageDialogShowListener(this));
        languageDialog.setTitle(getString(R.string.language));
        languageDialog.show();
    }

    /**
     * Inflates a new dialog on each call and points the shared password fields at its inputs, so
     * validation always reads the dialog currently shown.
     */
    public void showChangePasswordDialog() {
        try {
            changePasswordBuilder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_change_password, null);
            changePasswordBuilder.setPositiveButton(R.string.apply, null);
            changePasswordBuilder.setNegativeButton(R.string.cancel, null);
            changePasswordBuilder.setView(v);
            changePasswordBuilder.setCancelable(false);

            PasswordEditText oldPassword = (PasswordEditText) v.findViewById(R.id.txtOldPass);
            newPasswordInput = (PasswordEditText) v.findViewById(R.id.txtNewPass);
            retypePasswordInput = (PasswordEditText) v.findViewById(R.id.reyTypeNewPass);
            Button savePasswordButton = (Button) v.findViewById(R.id.btnSavePass);
            Button cancelPasswordButton = (Button) v.findViewById(R.id.btnCanPass);
            AppCompatCheckBox chShowPassword = (AppCompatCheckBox) v.findViewById(R.id.chShowPassword);
            chShowPassword.setOnCheckedChangeListener(this);
            oldPasswordInput = oldPassword;


            // The save and cancel buttons inside the layout route their clicks to this activity's
            // onClick.
            savePasswordButton.setOnClickListener(this);
            cancelPasswordButton.setOnClickListener(this);

            changePasswordDialog = changePasswordBuilder.create();
            // All three fields name the same dialog, so listeners and callbacks that use either
            // name reach this instance.
            confirmDialog = passwordDialog = changePasswordDialog;


            // If any field already holds text, all three are cleared so the dialog opens empty.
            if (oldPassword.length() > 0 || retypePasswordInput.length() > 0 || newPasswordInput.length() > 0) {
                oldPassword.setCursorVisible(true);
                oldPasswordInput.setText("");
                newPasswordInput.setText("");
                retypePasswordInput.setText("");
            }

            changePasswordDialog.setOnShowListener(new ConfirmDialogShowListener(this));
            changePasswordDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate and only builds the dialog. The switch listeners are attached each
     * time the alert row is tapped, not here.
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        builder.setCancelable(false);
        soundSwitch = (SwitchCompat) v.findViewById(R.id.swSound);
        customNotificationSwitch = (SwitchCompat) v.findViewById(R.id.swCustomNotification);
        ringtoneText = (TextView) v.findViewById(R.id.tv_ringtone);
        vibrateSwitch = (SwitchCompat) v.findViewById(R.id.swVibrate);
        notificationSwitch = (SwitchCompat) v.findViewById(R.id.swNotification);
        ringtoneLayout = (ConstraintLayout) v.findViewById(R.id.lay_change_notification);

        builder.setPositiveButton(R.string.close, null);
        builder.setView(v);

        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogPositiveShowListener(this));
    }

    /**
     * The checkbox gets its stored value before the listener is attached, so that initial
     * setChecked does not write back. On show, the Close button's handler is replaced with a plain
     * dismiss.
     */
    public void showMapSettingDialog() {
        boolean checked = getSession().isTrafficEnabled();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_map_setting, null);
        builder.setCancelable(false);
        AppCompatCheckBox chkTraffic = (AppCompatCheckBox) v.findViewById(R.id.chk_traffic);
        chkTraffic.setChecked(checked);
        chkTraffic.setOnCheckedChangeListener(this);

        builder.setPositiveButton(R.string.close, null);
        builder.setView(v);

        mapSettingDialog = builder.create();
        mapSettingDialog.setOnShowListener(dialog -> mapSettingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> mapSettingDialog.dismiss()));
    }

    /**
     * Runs once from onCreate. On show, Close gets a plain dismiss and Save sends startUpScreen
     * through updateMobileSetting with "startupscreen" and map type "0". Save does not dismiss the
     * dialog itself.
     */
    public void showStartUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_start_up, null);
        builder.setCancelable(false);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rgStartUp);
        radioGroup.setOnCheckedChangeListener(this);
        dashboardRadio = (AppCompatRadioButton) v.findViewById(R.id.rbDashboard);
        liveTrackingRadio = (AppCompatRadioButton) v.findViewById(R.id.rbLiveTracking);
        statusRadio = (AppCompatRadioButton) v.findViewById(R.id.rbStatus);

        builder.setNegativeButton(R.string.close, null);
        builder.setPositiveButton(R.string.save, null);
        builder.setView(v);

        startUpDialog = builder.create();
        startUpDialog.setOnShowListener(dialog -> {
            startUpDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
                startUpDialog.dismiss();
            });
            startUpDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                updateMobileSetting("startupscreen", startUpScreen, "0");
            });
        });


    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Runs the checks in order and shows the message of the first one that fails. Only the old
     * password is trimmed for its emptiness check. So new and retype values of "abc" and "abc "
     * pass the trimmed match but fail the space rule.
     */
    public void submitPasswordChange() {
        int messageStringId;
        if (oldPasswordInput.getText().toString().trim().equals(""))
            messageStringId = R.string.please_enter_old_password;
        else if (newPasswordInput.getText().toString().equals(""))
            messageStringId = R.string.please_enter_new_password;
        else if (retypePasswordInput.getText().toString().equals(""))
            messageStringId = R.string.please_retype_new_password;
        else if (!newPasswordInput.getText().toString().trim()
                .equals(retypePasswordInput.getText().toString().trim()))
            messageStringId = R.string.retype_password_doesn_match;
        else if (newPasswordInput.getText().toString().contains(" ")
                || retypePasswordInput.getText().toString().contains(" "))
            messageStringId = R.string.space_not_allowed_in_password;
        else {
            try {
                AppUtils.hideKeyboard(context, oldPasswordInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isInternetAvailable()) {
                // The trimmed retype value is sent as the new password; after trimming it equals
                // the new-password field.
                String old = oldPasswordInput.getText().toString().trim();
                String new1 = retypePasswordInput.getText().toString().trim();
                try {
                    showProgressDialog(true);
                    getApiService().changePassword("changePassword",
                            getSession().getUserId(), getSession().getUserName(),
                            old, new1, "Update", "0", "Detail", getSession().getUserId(), getSession().getProjectId())
                            .enqueue(new ChangePasswordCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                showNoInternetMessage();
            // Returning here skips the validation message at the end.
            return;
        }
        showMessage(getString(messageStringId));
    }


    /**
     * Hides the dashboard radio unless a dashboard id is present. It hides the status radio, the
     * port row and view_alert when neither 1243 nor 1475 is present, and the live tracking radio
     * and map settings when 1475 is absent. For example, ["1475"] hides only the dashboard radio.
     */
    private void applyPortVisibility() {
        try {
            if (ReportConstants.selectedReports.contains("1258")
                    || ReportConstants.selectedReports.contains("1694")
                    || ReportConstants.selectedReports.contains("1697")
                    || ReportConstants.selectedReports.contains("1749"))
                dashboardRadio.setVisibility(View.VISIBLE);
            else
                dashboardRadio.setVisibility(View.GONE);


            if (!ReportConstants.selectedReports.contains("1243") && !ReportConstants.selectedReports.contains("1475")) {
                statusRadio.setVisibility(View.GONE);
                findViewById(R.id.tvPort).setVisibility(View.GONE);
                findViewById(R.id.view_alert).setVisibility(View.GONE);
            }
            if (!ReportConstants.selectedReports.contains("1475")) {
                liveTrackingRadio.setVisibility(View.GONE);
                mapSettingView.setVisibility(View.GONE);
                lineMapSettings.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio to a report id held in startUpScreen. Dashboard takes the first
        // present of 1258, 1694, 1697 and 1749, and live tracking prefers 2032 over 1475. If no
        // listed id is present, startUpScreen keeps its previous value.
        switch (checkedId) {
            case R.id.rbDashboard:
                if (ReportConstants.selectedReports.contains("1258"))
                    startUpScreen = "1258";
                else if (ReportConstants.selectedReports.contains("1694"))
                    startUpScreen = "1694";
                else if (ReportConstants.selectedReports.contains("1697"))
                    startUpScreen = "1697";
                else if (ReportConstants.selectedReports.contains("1749"))
                    startUpScreen = "1749";
                break;
            case R.id.rbLiveTracking:
                if (ReportConstants.selectedReports.contains("2032"))
                    startUpScreen = "2032";
                else if (ReportConstants.selectedReports.contains("1475"))
                    startUpScreen = "1475";
                break;
            case R.id.rbStatus:
                startUpScreen = "1243";
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the mobile setting update. dashBoardValue is also handed
     * to the callback, which receives the reply.
     */
    final void updateMobileSetting(String dashBoardValue, String startUp, String mapType) {
        try {
            showProgressDialog(true);
            getApiService().setMobileSetting("setMobilesetting",
                    getSession().getUserId(), dashBoardValue, startUp,
                    "Update", mapType, "Detail", getSession().getUserId(), getSession().getProjectId())
                    .enqueue(new PortUpdateResponseCallback(this, dashBoardValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 999 is handled. A null picked URI leaves the stored
        // ringtone and the label unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                String ringtone = uri.toString();
                getSession().setRingtoneUri(ringtone);
                Ringtone r = RingtoneManager.getRingtone(this, uri);
                String name = r.getTitle(this);
                ringtoneText.setText(name);
                Log.e("ringtone", ringtone + "\t" + name);
            }
        }
    }
}
