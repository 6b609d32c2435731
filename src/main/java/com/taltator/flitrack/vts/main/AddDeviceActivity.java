/*
 * Runs the screen for registering a tracking device: a chain of spinners (reseller, company,
 * branch, user) plus theme, time zone, user group and vehicle model lists, and a device-model text
 * field with suggestions that opens a port-specification sheet. onCreate binds the views, creates
 * and attaches every adapter, then asks the API for the start-up data and the time zones. Each
 * network callback is given this activity, and the package-level loaders turn JSON array strings
 * into spinner items. Picking a reseller, company or branch clears the lists below it and requests
 * their data. The ids chosen in onItemSelected are held in fields that onClick checks in a fixed
 * order and then sends to addDevice.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter;
import com.taltator.flitrack.vts.adapters.DeviceModelSpinnerAdapter;
import com.taltator.flitrack.vts.adapters.PortAllocationAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LockableBottomSheetBehavior;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One instance listens for every spinner, the suggestion list, the device-model text and its
 * focus; onItemSelected tells the spinners apart by view id.
 */
public class AddDeviceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.tb_port_allocation)
    Toolbar tbPortAllocation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_port_allocation)
    Button btnPort;
    @BindView(R.id.img_blur)
    ImageView imgBlur;
    String language = "en";
    @BindView(R.id.panel_reseller)
    ViewGroup panelReseller;
    @BindView(R.id.panel_company)
    ViewGroup panelCompany;
    @BindView(R.id.panel_company_name)
    ViewGroup panelCompanyName;
    @BindView(R.id.panel_branch_name)
    ViewGroup panelBranchName;
    @BindView(R.id.sp_reseller)
    AppCompatSpinner spReseller;
    @BindView(R.id.sp_company)
    AppCompatSpinner spCompany;
    @BindView(R.id.sp_branch)
    AppCompatSpinner spBranch;
    @BindView(R.id.sp_user)
    AppCompatSpinner spUser;
    @BindView(R.id.sp_theme)
    AppCompatSpinner spTheme;
    @BindView(R.id.sp_timezone)
    AppCompatSpinner spTimeZone;
    @BindView(R.id.sp_user_group)
    AppCompatSpinner spUserGroup;

    @BindView(R.id.ed_company)
    PasswordEditText edCompany;
    @BindView(R.id.ed_branch)
    PasswordEditText edBranch;
    @BindView(R.id.ed_login_id)
    PasswordEditText edLoginId;
    @BindView(R.id.ed_password)
    PasswordEditText edPassword;
    @BindView(R.id.ed_mobile_number)
    AppCompatEditText edMobileNumber;
    @BindView(R.id.ed_vehicle_number)
    PasswordEditText edVehicleNumber;
    @BindView(R.id.ed_sim_number)
    AppCompatEditText edSimNumber;
    @BindView(R.id.ed_imei)
    AppCompatEditText edImei;
    @BindView(R.id.act_device_model)
    AppCompatAutoCompleteTextView actDeviceModel;
    @BindView(R.id.rv_port_allocation)
    RecyclerView rvPortAllocation;
    @BindView(R.id.ch_vehicle_licence)
    AppCompatCheckBox chVehicleLicence;
    @BindView(R.id.panel_expire_date)
    ViewGroup panelExpireDate;
    @BindView(R.id.ed_expire_date)
    PasswordEditText edExpireDate;
    /**
     * Date the expiry picker opens at; it is reset to the zoned current time when the licence box
     * is unticked.
     */
    Calendar calendar;
    /**
     * Null until a date is set, and sent to addDevice as it is; unticking the licence box sets it
     * back to null.
     */
    String expireDate;
    SimpleDateFormat displayDateFormat, startOfDayFormat;

    @BindView(R.id.sp_vehicle_model)
    AppCompatSpinner spVehicleModel;

    /**
     * Set from the company spinner; both the "--Select--" and "Add New" rows carry id 0, so only
     * the row name tells them apart.
     */
    int companyId;
    private int branchId;
    private int userId;
    private AddDeviceSpinnerAdapter companyAdapter;
    private AddDeviceSpinnerAdapter resellerAdapter;
    AddDeviceSpinnerAdapter userAdapter;
    private AddDeviceSpinnerAdapter userGroupAdapter;
    private Context context;
    private int vehicleModelId;
    /**
     * Set only when a suggestion is tapped; save and the port button require the trimmed field
     * text to equal it exactly, so typed text that no suggestion produced is rejected.
     */
    private String selectedDeviceModelName = "";

    BottomSheetBehavior portSheetBehavior;

    /**
     * Starts as the session's reseller id and is replaced by the chosen reseller's id written as a
     * decimal string, e.g. 42 becomes "42".
     */
    String resellerId;
    private int userGroupId;
    AddDeviceSpinnerAdapter timeZoneAdapter;
    AddDeviceSpinnerAdapter themeAdapter;
    AddDeviceSpinnerAdapter branchAdapter;
    private int themeId;
    /**
     * Its size decides whether the port sheet may open; emptying the device-model field clears it.
     */
    ArrayList<PortAllocationItem> portAllocationItems;
    PortAllocationAdapter portAllocationAdapter;
    private int deviceModelId;
    DeviceModelSpinnerAdapter deviceModelAdapter;
    AddDeviceSpinnerAdapter vehicleModelAdapter;

    /**
     * Hides the main toolbar while the port sheet is expanded so the sheet's own toolbar is the
     * only one shown.
     */
    void setToolbarHidden(boolean hidden) {
        if (hidden) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses companyId as it stands, so the company must be chosen before this is called.
     */
    void loadLocations() {
        getApiService().getLocations("getLocation", companyId).enqueue(new AddDeviceLocationCallback(this));
    }

    /**
     * Empties the suggestion adapter before parsing, so a parse error leaves no suggestions at all
     * instead of the previous reseller's. Each row needs DEVICEMODELID and DEVICEMODEL; a row such
     * as {"DEVICEMODELID":5,"DEVICEMODEL":"X"} becomes item (5, "X").
     */
    void loadDeviceModels(String jsonString) {
        deviceModelAdapter.clearItems();
        ArrayList<AddDeviceSpinnerItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            items.clear();
            // Clearing the field runs onTextChanged with empty text, which also drops the old port
            // list and sets the port count back to 0.
            if (actDeviceModel.getText().length() > 0) {
                actDeviceModel.setText(null);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                items.add(new AddDeviceSpinnerItem(jsonObject.getInt("DEVICEMODELID"), jsonObject.getString("DEVICEMODEL")));
            }
            deviceModelAdapter.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "--Select--" row with id 0 is placed first so position 0 is the placeholder that save
     * rejects; if parsing fails, setItems is skipped and the adapter keeps what resetWithAddNew
     * left.
     */
    void loadVehicleModels(String jsonString) {
        vehicleModelAdapter.resetWithAddNew();
        ArrayList<AddDeviceSpinnerItem> items = new ArrayList<>();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                items.add(new AddDeviceSpinnerItem(jsonObject.getInt("VEHICLEMODELID"), jsonObject.getString("VEHICLEMODEL")));
            }
            vehicleModelAdapter.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadThemes() {
        getApiService().getThemes("getVTSTheme", resellerId).enqueue(new AddDeviceThemeCallback(this));
    }

    /**
     * setContentView must run before ButterKnife.bind, which looks the bound views up in that
     * layout, and every adapter is attached before any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_activity);
        context = this;
        ButterKnife.bind(this);
        calendar = AppUtils.getZonedCalendar(this);
        calendar = AppUtils.getZonedCalendar(this);
        // The time part of the pattern is literal text, so every date formatted with it reads as
        // midnight.
        startOfDayFormat = AppUtils.createZonedFormat(this, "yyyy-MM-dd 00:00:00");
        displayDateFormat = AppUtils.createZonedFormat(this, getSessionHelper().getDateFormat());

        // A peek height of 0 makes the collapsed sheet fully hidden; it only appears when set to
        // expanded.
        portSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.view_port_specification));
        portSheetBehavior.setPeekHeight(0);
        portSheetBehavior.setBottomSheetCallback(new PortSheetCallback());
        tbPortAllocation.setTitle(getString(R.string.port_specification));
        setupToolbar();
        enableBackNavigation();
        setToolbarTitle(getString(R.string.add_device));
        resellerAdapter = new AddDeviceSpinnerAdapter(this);
        branchAdapter = new AddDeviceSpinnerAdapter(this);
        companyAdapter = new AddDeviceSpinnerAdapter(this);
        userAdapter = new AddDeviceSpinnerAdapter(this);
        themeAdapter = new AddDeviceSpinnerAdapter(this);
        timeZoneAdapter = new AddDeviceSpinnerAdapter(this);
        userGroupAdapter = new AddDeviceSpinnerAdapter(this);
        vehicleModelAdapter = new AddDeviceSpinnerAdapter(this);
        deviceModelAdapter = new DeviceModelSpinnerAdapter(this);
        portAllocationAdapter = new PortAllocationAdapter(this, false);
        portAllocationItems = new ArrayList<>();
        spReseller.setAdapter(resellerAdapter);
        spCompany.setAdapter(companyAdapter);
        spBranch.setAdapter(branchAdapter);
        spUser.setAdapter(userAdapter);
        spTheme.setAdapter(themeAdapter);
        spTimeZone.setAdapter(timeZoneAdapter);
        spUserGroup.setAdapter(userGroupAdapter);
        spVehicleModel.setAdapter(vehicleModelAdapter);
        actDeviceModel.setThreshold(1); // To suggest after 1 character
        actDeviceModel.setAdapter(deviceModelAdapter);
        rvPortAllocation.setAdapter(portAllocationAdapter);

        findViewById(R.id.btn_save).setOnClickListener(this);
        actDeviceModel.addTextChangedListener(this);
        actDeviceModel.setOnFocusChangeListener(this);

        Log.e("AddDevice", getSessionHelper().getResellerId() + "  : ResellerId");
        // Taken from the session so that requests made before any reseller is picked already carry
        // a reseller id.
        this.resellerId = getSessionHelper().getResellerId();
        // Shows the port button as title plus "(0)" until ports are counted.
        updatePortCount(0);

        // Without a connection the screen shows a message and closes, so it is never left open
        // without its lists.
        if (isInternetAvailable()) {
            showProgress(true);
            getApiService().getAddDeviceData("getGpsDeviceResellerDeviceModelVehicleModel",
                    getSessionHelper().getUserId(),
                    getSessionHelper().getResellerId(),
                    "Open",
                    "1131",
                    "Detail",
                    0,
                    getSessionHelper().getProjectId())
                    .enqueue(new AddDeviceDataCallback(this));

            // Time zones are fetched at the same time as the main data, on the io scheduler, with
            // results delivered on the main thread.
            loadTimeZones();
        } else {
            showMessage(getString(R.string.no_internet));
            finish();
        }

    }

    /**
     * Runs when a device-model suggestion is tapped. It stores the model's id and name, hides the
     * keyboard and asks for that model's port specification. The text is set before
     * selectedDeviceModelName; the text watcher acts only on empty text, so the order does not
     * matter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isInternetAvailable()) {

            AddDeviceSpinnerItem item = deviceModelAdapter.getItem(position);
            deviceModelId = item.getId();
            actDeviceModel.setText(item.getName());
            selectedDeviceModelName = item.getName();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(actDeviceModel.getWindowToken(), 0);

            String s = "GETPORTSPECIFICAION|" + deviceModelId + "|";
            String param = String.valueOf(deviceModelId);

            showProgress(true);
            // The port request takes the model id as a decimal string, e.g. id 7 is sent as "7".
            getApiService().getPortSpecification("getPortSpecification", param).enqueue(new PortAllocationCallback(this));

        } else {
            // Offline, the field is cleared, and through onTextChanged any earlier port list is
            // cleared too.
            actDeviceModel.setText(null);
            showNoInternetMessage();
        }
    }

    /**
     * Every case first copies the chosen row's id into its field. The chain cases then reset the
     * lists below them to their placeholders before loading new data, so no branch or user from an
     * earlier parent can stay selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Results of the branch-name match: ABSENT means a real branch, SELECT the placeholder,
        // ADD_NEW a new branch to be typed in.
        final int ABSENT = -1, SELECT = 0, ADD_NEW = 1;
        String item;
        switch (parent.getId()) {
            case R.id.sp_reseller: {
                this.resellerId = resellerAdapter.getItemAt(position).getId() + "";
                item = resellerAdapter.getItemAt(position).getName();
                // All lower lists go back to their placeholder rows and position 0 before the new
                // reseller's data is requested.
                branchAdapter.resetWithAddNew();
                userAdapter.resetToSelect();
                companyAdapter.resetWithAddNew();
                spBranch.setSelection(0);
                spUser.setSelection(0);
                spCompany.setSelection(0);
                userGroupAdapter.clearToSelect();
                // The placeholder row sends no requests; a real reseller loads its companies,
                // device models and themes.
                if (!item.equals("--Select--")) {
                    if (NetworkUtils.isNetworkAvailable(context)) {

                        showProgress(true);
                        getApiService().getCompanies("getCompany", getSessionHelper().getUserId(), String.valueOf(this.resellerId)).enqueue(new AddDeviceCompanyCallback(this));
                        showProgress(true);
                        getApiService().getDeviceModels("getGPSDeviceModel", this.resellerId).enqueue(new AddDeviceResultCallback(this));
                        getApiService().getThemes("getVTSTheme", this.resellerId).enqueue(new AddDeviceThemeCallback(this));

                    } else {
                        AppUtils.showToast(context, getString(R.string.internet_connection_not_available));
                        // Offline, the spinner returns to position 0, the placeholder, so no
                        // reseller stays chosen without its data.
                        spReseller.setSelection(SELECT);
                    }
                }
            }
            break;
            case R.id.sp_vehicle_model: {
                this.vehicleModelId = vehicleModelAdapter.getItemAt(position).getId();

            }
            break;
            case R.id.sp_company: {
                item = companyAdapter.getItemAt(position).getName();
                this.companyId = companyAdapter.getItemAt(position).getId();
                branchAdapter.resetWithAddNew();
                userAdapter.resetToSelect();
                spBranch.setSelection(0);
                spUser.setSelection(0);
                // Cleared so that loadUsers for the new company is not limited to a branch of the
                // old one.
                this.branchId = 0;
                switch (item) {
                    case "--Select--":
                        panelCompanyName.setVisibility(View.GONE);
                        break;
                    // "Add New" shows the company-name panel; save then requires that name and
                    // sends it with companyId 0.
                    case "Add New":
                        panelCompanyName.setVisibility(View.VISIBLE);
                        break;
                    default: {

                        panelCompanyName.setVisibility(View.GONE);
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            getApiService().getLocations("getLocation", companyId).enqueue(new AddDeviceLocationCallback(this));
                            loadUsers();
                        } else {
                            AppUtils.showToast(context, getString(R.string.internet_connection_not_available));
                            spCompany.setSelection(SELECT);
                        }
                    }
                }
            }
            break;
            case R.id.sp_branch:
                // Stays ABSENT unless the name exactly equals one of the two fixed labels; each
                // hash case also calls equals, so a different name with the same hash still counts
                // as a real branch.
                int result = ABSENT;
                item = branchAdapter.getItemAt(position).getName();
                this.branchId = branchAdapter.getItemAt(position).getId();
                switch (item.hashCode()) {
                    case 1271969116:
                        if (item.equals("--Select--")) {
                            result = 0;
                        }
                        break;
                    case 514495841:
                        if (item.equals("Add New")) {
                            result = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (result) {
                    case SELECT:
                        panelBranchName.setVisibility(View.GONE);
                        break;
                    case ADD_NEW: {
                        panelBranchName.setVisibility(View.VISIBLE);
                    }
                    break;
                    default:
                        // A real branch hides the new-branch panel and reloads users for the
                        // current reseller, company and branch.
                        if (isInternetAvailable()) {
                            panelBranchName.setVisibility(View.GONE);
                            loadUsers();
                        } else {
                            AppUtils.showToast(context, getString(R.string.internet_connection_not_available));
                            spBranch.setSelection(SELECT);
                        }
                        break;
                }
                break;
            case R.id.sp_user:
                // The placeholder is matched ignoring case and mapped to userId 0.
                if (userAdapter.getItemAt(position).getName().equalsIgnoreCase("--Select--")) {
                    this.userId = 0;
                } else {
                    this.userId = userAdapter.getItemAt(position).getId();
                }

                break;
            case R.id.sp_user_group:
                this.userGroupId = userGroupAdapter.getItemAt(position).getId();
                break;

            case R.id.sp_theme:
                themeId = themeAdapter.getItemAt(position).getId();
                break;
        }
    }

    /**
     * Sends the current resellerId, companyId and branchId, so callers update those fields first;
     * an exception thrown while building the request is printed and not rethrown.
     */
    final void loadUsers() {
        try {
            getApiService().getUsers("getUsers", this.resellerId, this.companyId, this.branchId).enqueue(new UserListCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Finds a spinner's adapter by view id; any spinner not listed uses the vehicle-model adapter,
     * which is how save reads spVehicleModel.
     */
    private String getSpinnerItemName(Spinner spinner, int position) {
        AddDeviceSpinnerAdapter adapter = null;
        switch (spinner.getId()) {
            case R.id.sp_reseller:
                adapter = resellerAdapter;
                break;
            case R.id.sp_company:
                adapter = companyAdapter;
                break;
            case R.id.sp_branch:
                adapter = branchAdapter;
                break;
            case R.id.sp_user:
                adapter = userAdapter;
                break;
            default:
                adapter = vehicleModelAdapter;
                break;
        }
        return adapter.getItemAt(position).getName();
    }

    /**
     * Selects the first row whose id is 0 and leaves the selection unchanged if there is none. In
     * the company list the first such row is "--Select--" at index 0, ahead of "Add New".
     */
    private void selectDefaultSpinnerItem(Spinner spinner) {
        ArrayList<AddDeviceSpinnerItem> items = ((AddDeviceSpinnerAdapter) spinner.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == 0) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Two fixed rows come first, "--Select--" at position 0 and "Add New" at position 1, followed
     * by one row per COMPANYID/COMPANYNAME pair; a parse error leaves the adapter unchanged.
     */
    private void loadCompanies(String jsonString) {
        ArrayList<AddDeviceSpinnerItem> items = new ArrayList();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        items.add(new AddDeviceSpinnerItem(0, "Add New"));
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AddDeviceSpinnerItem item = new AddDeviceSpinnerItem(jsonObject.getInt("COMPANYID"), jsonObject.getString("COMPANYNAME"));
                items.add(item);
            }
            companyAdapter.setItems(items);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The label is the port-specification title followed by the count in brackets, e.g. n = 3
     * gives "title(3)".
     */
    private void updatePortCount(int n) {
        btnPort.setText(getString(R.string.port_specification) + "(" + n + ")");
    }

    /**
     * One "--Select--" row with id 0 comes first, then one row per RESELLERID/RESELLERNAME pair;
     * on a parse error the adapter is not updated.
     */
    void loadResellers(String jsonString) {
        ArrayList<AddDeviceSpinnerItem> items = new ArrayList<>();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                items.add(new AddDeviceSpinnerItem(jsonObject.getInt("RESELLERID"), jsonObject.getString("RESELLERNAME")));
            }
            resellerAdapter.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * With the port sheet open, back closes the sheet only; a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (portSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            portSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
            super.onBackPressed();
    }

    /**
     * Only a fully emptied field drops the ports; partial edits keep them, and save catches the
     * mismatch by comparing with selectedDeviceModelName.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals("")) {
            portAllocationAdapter.clearItems();
            portAllocationItems.clear();
            updatePortCount(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Unticking clears the stored and shown date, hides the panel and resets the calendar, so the
     * next picker opens at today's date.
     */
    void onChekedVehicleLicence(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) panelExpireDate.setVisibility(View.VISIBLE);
        else {
            expireDate = null;
            edExpireDate.setText(null);
            panelExpireDate.setVisibility(View.GONE);
            calendar = AppUtils.getZonedCalendar(this);
        }
    }

    /**
     * Save handler. Checks run in order and the first failure shows its message and returns:
     * reseller (only while its panel is visible), company (only while visible), branch, vehicle
     * number, vehicle model, SIM, IMEI, device model, and the expiry date when the licence box is
     * ticked. Any exception in this path is logged and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_save) {
                if (panelReseller.getVisibility() == View.VISIBLE && getSpinnerItemName(spReseller, spReseller.getSelectedItemPosition()).equals("--Select--")) {
                    AppUtils.showSnackbar(v, getString(R.string.select_reseller));
                    return;
                }

                if (panelCompany.getVisibility() == View.VISIBLE) {
                    if (getSpinnerItemName(spCompany, spCompany.getSelectedItemPosition()).equals("--Select--")) {
                        AppUtils.showSnackbar(v, getString(R.string.select_company));
                        return;
                    } else if (getSpinnerItemName(spCompany, spCompany.getSelectedItemPosition()).equals("Add New")) {
                        if (!AppUtils.validateNotEmpty(edCompany, getString(R.string.enter_company_name), v))
                            return;
                    }
                }

                if (getSpinnerItemName(spBranch, spBranch.getSelectedItemPosition()).equals("--Select--")) {
                    AppUtils.showSnackbar(v, getString(R.string.select_branch));
                    return;
                } else if (getSpinnerItemName(spBranch, spBranch.getSelectedItemPosition()).equals("Add New")) {
                    if (!AppUtils.validateNotEmpty(edBranch, getString(R.string.enter_branch_name), v))
                        return;
                }

                if (!AppUtils.validateNotEmpty(edVehicleNumber, getString(R.string.enter_vehicle_number), v))
                    return;

                if (getSpinnerItemName(spVehicleModel, spVehicleModel.getSelectedItemPosition()).equals("--Select--")) {
                    AppUtils.showSnackbar(v, getString(R.string.select_vehicle_model));
                    return;
                }

                if (!AppUtils.validateNotEmpty(edSimNumber, getString(R.string.enter_valid_sim_number), v))
                    return;

                if (!AppUtils.validateNotEmpty(edImei, getString(R.string.enter_imei_number), v))
                    return;

                if (!AppUtils.validateNotEmpty(actDeviceModel, getString(R.string.select_device_model), v))
                    return;

                // Catches text edited after a suggestion was tapped, e.g. a picked "X" changed to
                // "X2".
                if (!selectedDeviceModelName.equals(actDeviceModel.getText().toString().trim())) {
                    AppUtils.showToast(context, getString(R.string.select_device_model));
                    return;
                }

                if (chVehicleLicence.isChecked() && edExpireDate.getText().toString().trim().equals("")) {
                    showMessage(getString(R.string.select_expire_date));
                    return;
                }


                // Both typed names are read and sent whether or not "Add New" was chosen.
                String choseBranchName = edBranch.getText().toString().trim();
                String choseCompanyName = edCompany.getText().toString().trim();
                String fleetLoginId = edLoginId.getText().toString().trim();
                String fleetPassword = edPassword.getText().toString().trim();
                String fleetMobileNo = edMobileNumber.getText().toString().trim();
                String fleetVehicleNo = edVehicleNumber.getText().toString().trim();
                String fleetSimNumber = edSimNumber.getText().toString().trim();
                String fleetIMEI = edImei.getText().toString().trim();
                // The time-zone id is read from the spinner's current position and sent as a
                // string.
                String timeZoneId = timeZoneAdapter.getItemAt(spTimeZone.getSelectedItemPosition()).getId() + "";
                if (isInternetAvailable()) {
                    showProgress(true);
                    getApiService().addDevice("setAddDeviceData",
                            resellerId,
                            companyId,
                            choseCompanyName,
                            branchId,
                            choseBranchName,
                            userId,
                            fleetLoginId,
                            fleetPassword,
                            fleetMobileNo,
                            themeId,
                            userGroupId,
                            fleetVehicleNo,
                            vehicleModelId,
                            fleetSimNumber,
                            fleetIMEI,
                            deviceModelId,
                            getSessionHelper().getCreatedBy(),
                            expireDate,
                            portAllocationAdapter.toJson(),
                            timeZoneId,
                            "Insert",
                            "1131",
                            "Detail",
                            0,
                            getSessionHelper().getProjectId())
                            .enqueue(new AddDeviceCallback(this));
                } else {
                    showNoInternetMessage();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e("e", e1.getLocalizedMessage(), e1);
        }
    }

    public void onClickCancel() {
        finish();
    }

    /**
     * Opens a date picker at the calendar's year, month and day; Calendar.MONTH counts from 0,
     * which is what DatePickerDialog expects.
     */
    void onClickExpireDate(View v) {
        DatePickerDialog alertDialog;

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        alertDialog = new DatePickerDialog(this, new ExpireDateListener(this), year, month, dayOfMonth);
        DatePickerDialog finalAlertDialog = alertDialog;
        // The dialog itself is the positive-button listener, so OK hands the picked date to
        // ExpireDateListener; with a null listener, Cancel just closes the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), finalAlertDialog);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }

    /**
     * Opens the suggestion list as soon as the field gains focus, before the one character that
     * the threshold would otherwise require.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            actDeviceModel.showDropDown();
        }
    }

    /**
     * The port button opens the sheet only when the field still holds the picked model name and
     * that model has ports loaded. Either close control collapses the sheet and recounts the
     * active ports.
     */
    void onMyButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_port_allocation:
                if (!selectedDeviceModelName.equals(actDeviceModel.getText().toString().trim())) {
                    AppUtils.showToast(context, getString(R.string.select_device_model));
                } else if (portAllocationItems.size() != 0) {
                    portSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    AppUtils.showToast(context, getString(R.string.device_model_data_not_available));
                }
                break;
            case R.id.img_select_port:
            case R.id.img_blur:
                portSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                updatePortCount(portAllocationAdapter.countActivePorts());
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The dropdown is posted so that it opens after the current touch has been handled; returning
     * false leaves normal touch handling in place.
     */
    public boolean onTouchDeviceModel() {
        actDeviceModel.post(new Runnable() {
            public void run() {
                actDeviceModel.showDropDown();
            }
        });
        return false;
    }

    /**
     * Offline, this shows an alert rather than closing the screen as onCreate does.
     */
    public void loadTimeZones() {
        if (isInternetAvailable()) {
            getApiService().getTimeZones("getTimeZoneData").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddDeviceTimeZoneCallback(this));
        } else showAlert(getString(R.string.no_internet));
    }

    /**
     * Fills the company spinner from the COMPANYDATA rows.
     */
    void loadCompany(String companyData) {
        loadCompanies(companyData);
    }

    /**
     * Loads the branches (locations) of the current company.
     */
    void loadBranches() {
        loadLocations();
    }

    /**
     * Loads the themes of the current reseller.
     */
    void loadTheme() {
        loadThemes();
    }

    /**
     * Reply of getGPSDeviceModel for a picked reseller: its device models become the
     * suggestions.
     */
    static void handleAddDeviceResponse(AddDeviceActivity activity, String deviceModelData) {
        activity.loadDeviceModels(deviceModelData);
    }

    /**
     * Shows or hides the port specification sheet.
     */
    static void setPortSheetVisible(AddDeviceActivity activity, boolean visible) {
        // Changes only the sheet view's visibility; the behaviour's state, the blur image and the
        // toolbar are left as they are.
        activity.findViewById(R.id.view_port_specification).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes a spinner pick its item from a list that can be searched: a tap opens a dialog with a
     * search field over the spinner's item names, and the name tapped there is selected.
     */
    @SuppressLint("ClickableViewAccessibility")
    void genericSelectorWithSearch(final AppCompatSpinner spinner) {
        // Every touch event except ACTION_UP is consumed, so the spinner's own dropdown never
        // opens; each release builds a new dialog from the adapter's current rows.
        spinner.setOnTouchListener((view, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            final AddDeviceSpinnerAdapter adapter = (AddDeviceSpinnerAdapter) spinner.getAdapter();
            final ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                names.add(adapter.getItemAt(i).getName());
            }
            // The list adapter gets its own copy, so filtering it leaves names, the full list used
            // to map picks back, untouched.
            final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(names));
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            EditText search = new EditText(this);
            search.setSingleLine(true);
            ListView listView = new ListView(this);
            listView.setAdapter(listAdapter);
            layout.addView(search);
            layout.addView(listView);
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setView(layout)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create();
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Filters the shown names by the typed text as the user types.
                    listAdapter.getFilter().filter(text);
                }

                @Override
                public void afterTextChanged(Editable text) {
                }
            });
            listView.setOnItemClickListener((parent, item, position, id) -> {
                // The position is an index in the filtered list, so indexOf over the full names
                // recovers the spinner position; e.g. names ["--Select--","A","B"] filtered to "B"
                // gives position 0 and selects 2. If names repeat, the first match is chosen.
                spinner.setSelection(names.indexOf(listAdapter.getItem(position)));
                dialog.dismiss();
            });
            dialog.show();
            return true;
        });
    }

    /**
     * Keeps the screen in step with the port sheet. Collapsing, by any path, brings the toolbar
     * back, hides the blur and refreshes the port count. Expanding hides the toolbar, shows the
     * blur and locks the sheet when its behaviour is a LockableBottomSheetBehavior.
     */
    private class PortSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                    // The sheet cannot be dragged down; it snaps back to expanded
                    portSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    setToolbarHidden(false);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.GONE);
                    updatePortCount(portAllocationAdapter.countActivePorts());
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    setToolbarHidden(true);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.VISIBLE);
                    if (portSheetBehavior instanceof LockableBottomSheetBehavior) {
                        ((LockableBottomSheetBehavior) portSheetBehavior).setLocked(true);
                    }
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    }
}
