/*
 * Screen for editing an existing GPS device. onCreate fills the form from the GpsDeviceItem in the
 * launching intent, parses that item's saved port specification JSON into portSpecifications and,
 * when online, requests the model's port specification and the time-zone list. onClick handles
 * every bound click: the port buttons open or close a bottom sheet holding the port allocation
 * list, save checks IMEI and SIM and then sends the edited fields with
 * portAllocationAdapter.toJson() and the chosen time zone, and cancel finishes.
 * BottomSheetCallback keeps the toolbar, the dim overlay and the port count label in step with the
 * sheet's state.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter;
import com.taltator.flitrack.vts.adapters.PortAllocationAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LockableBottomSheetBehavior;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.flitrack.vts.widgets.PleaseWaitDialog;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditGpsDevice extends BaseActivity {

    /**
     * These view fields are assigned by EditGpsDevice_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    Toolbar tbPortAllocation;

    RecyclerView rvPortAllocation;

    ImageView imgBlur;

    Toolbar toolbar;

    Button btnPort;

    PasswordEditText edDeviceName;

    AppCompatEditText edImei;

    AppCompatEditText edSimNumber;

    AppCompatSpinner spTimeZone;

    TextView tvVehicleNumber;

    TextView tvLocation;

    TextView tvDeviceModel;

    TextView tvCreatedDate;

    ViewGroup panelExpireDate;

    TextView tvExpireDate;

    /**
     * The device being edited, read once from the intent in onCreate; save takes every id except
     * the time zone from it.
     */
    GpsDeviceItem gpsDeviceItem;
    AddDeviceSpinnerAdapter timeZoneAdapter;
    String language = "en";
    PortAllocationAdapter portAllocationAdapter;
    /**
     * Starts empty in onCreate, and while it is empty btn_port_allocation shows a toast instead of
     * opening the sheet.
     */
    ArrayList<PortAllocationItem> portAllocationItems;
    /**
     * Maps each saved port's PROPERTYNAME to {PORTALLOCATION, DEVICEPORTSPECIFICATIONID}, built in
     * onCreate from gpsDeviceItem's port specification JSON.
     */
    Hashtable<String, String[]> portSpecifications;

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * One handler serves all five bound views, and EditGpsDevice_ViewBinding routes each of them
     * here through a debouncing listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break, so tapping the port image closes the sheet just as a tap on
            // the overlay does, and the label is recounted from the adapter's active ports.
            case R.id.img_select_port:

            case R.id.img_blur:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setPortCountLabel(portAllocationAdapter.countActivePorts());
                break;

            case R.id.btn_port_allocation:
                // The sheet opens only when the list has items; otherwise a toast says the model
                // data is not available.
                if (portAllocationItems.size() > 0) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    showToast(getString(R.string.device_model_data_not_available));
                }
                break;


            case R.id.btn_save:
                // The IMEI is checked before the SIM, and && stops at the first failure, so only
                // one error shows. The device name is not checked and may be sent empty.
                if (AppUtils.validateNotEmpty(edImei,getString(R.string.enter_imei_number),v)
                       && AppUtils.validateNotEmpty(edSimNumber,getString(R.string.enter_valid_sim_number),v)){

                    String deviceName = edDeviceName.getText().toString().trim();
                    String sim = edSimNumber.getText().toString().trim();
                    String imei = edImei.getText().toString().trim();


                    if(isInternetAvailable()){
                        // Sends the selected item's numeric id, not its row index.
                        // getSelectedItemPosition returns -1 while the spinner has no items.
                        String timeZoneId = String.valueOf(timeZoneAdapter.getItem(spTimeZone.getSelectedItemPosition()).getId());

                        // The loading state is switched on here and is not cleared anywhere in
                        // this method; EditDeviceResponseCallback gets the reply.
                        setLoading(true);
                        // Company, location, model and vehicle ids go out unchanged from
                        // gpsDeviceItem. Only the name, SIM, IMEI, port allocation and time zone
                        // come from the form.
                        getApiService().editGpsDevice("editGPSDevice",
                                getSession().getAdminId(),
                                getSession().getUserId(),
                                gpsDeviceItem.getGpsDeviceId(),
                                gpsDeviceItem.getCompanyId(),
                                gpsDeviceItem.getLocationId(),
                                deviceName,
                                sim,
                                imei,
                                gpsDeviceItem.getDeviceModelId(),
                                gpsDeviceItem.getVehicleId(),
                                getSession().getProjectId(),
                                portAllocationAdapter.toJson(),
                                timeZoneId,
                                "Update",
                                "1131",
                                "Detail",
                                gpsDeviceItem.getGpsDeviceId(),
                                getSession().getIpAddress()
                        ).enqueue(new EditDeviceResponseCallback(EditGpsDevice.this));
                    }else{
                        showNoInternetDialog();
                    }
                }
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gps_device);

        // This must run before any bound field is used, because it builds
        // EditGpsDevice_ViewBinding, which assigns tbPortAllocation, spTimeZone and the other
        // views used below.
        ButterKnife.bind(this);
        setupToolbar();
        showBackButton();
        setToolbarTitle(getString(R.string.edit_device));

        // Obtaining data
        gpsDeviceItem = (GpsDeviceItem) getIntent().getSerializableExtra("GpsDeviceItem");
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.view_port_specification));
        // A peek height of 0 hides the collapsed sheet completely, so it shows only when set to
        // expanded.
        bottomSheetBehavior.setPeekHeight(0);

        BottomSheetCallback bottomSheetCallback = new BottomSheetCallback();
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        tbPortAllocation.setTitle(getString(R.string.port_specification));

        timeZoneAdapter = new AddDeviceSpinnerAdapter(this);
        spTimeZone.setAdapter(timeZoneAdapter);

        new PleaseWaitDialog(this);

        portAllocationAdapter = new PortAllocationAdapter(this, true);
        portAllocationItems = new ArrayList<>();
        portSpecifications = new Hashtable<>();
        rvPortAllocation.setAdapter(portAllocationAdapter);

        // Every step from here on dereferences gpsDeviceItem, so the launching intent must carry a
        // GpsDeviceItem under the key "GpsDeviceItem".
        edDeviceName.setText(gpsDeviceItem.getGpsDeviceName());
        edImei.setText(gpsDeviceItem.getImeiNumber());
        edSimNumber.setText(gpsDeviceItem.getSimNumber());
        tvVehicleNumber.setText(gpsDeviceItem.getVehicleNo());
        tvLocation.setText(gpsDeviceItem.getLocation());
        tvDeviceModel.setText(gpsDeviceItem.getDeviceModel());
        tvCreatedDate.setText(gpsDeviceItem.getCreatedDate());

        // An empty expire date hides the whole panel; any other text is shown as it is.
        if (gpsDeviceItem.getExpireDate().equals("")) {
            panelExpireDate.setVisibility(View.GONE);
        } else {
            panelExpireDate.setVisibility(View.VISIBLE);
            tvExpireDate.setText(gpsDeviceItem.getExpireDate());
        }

        try {
            // Any parse error, including a null or malformed string, is caught below. Entries put
            // before the error stay in portSpecifications, and the label is not updated.
            JSONArray tempSpecification = new JSONArray(gpsDeviceItem.getPortSpecification());
            for (int i = 0; i < tempSpecification.length(); i++) {
                JSONObject tempObj = tempSpecification.getJSONObject(i);
                String propertyName = tempObj.getString("PROPERTYNAME");
                String portAllocation = tempObj.getString("PORTALLOCATION");
                String portSpecId = tempObj.getString("DEVICEPORTSPECIFICATIONID");
                // A repeated PROPERTYNAME replaces the earlier entry, because Hashtable.put
                // overwrites it.
                portSpecifications.put(propertyName, new String[]{portAllocation, portSpecId});
            }
            // This counts array entries, not map keys. Three entries, two of which share a
            // PROPERTYNAME, give a label ending "(3)" while portSpecifications holds 2 keys.
            setPortCountLabel(tempSpecification.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline, neither the port specification nor the time zones are requested; only the
        // no-internet dialog shows.
        if (isInternetAvailable()) {
            final String deviceModelId = gpsDeviceItem.getDeviceModelId();
            setLoading(true);
            // The request is asynchronous, and PortSpecCallback receives the reply for this
            // device's model id.
            getApiService().getPortSpecification("getPortSpecification", deviceModelId)
                    .enqueue(new PortSpecCallback(EditGpsDevice.this));

            // loadTimeZones repeats the connectivity check itself, so it can also be called on its
            // own.
            loadTimeZones();
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Selects the first row whose id equals id parsed as an integer. id must be a decimal integer
     * string, or Integer.valueOf throws NumberFormatException. No match leaves the selection
     * unchanged.
     */
    void selectSpinnerItemById(Spinner spinner, String id) {
        ArrayList<AddDeviceSpinnerItem> list = ((AddDeviceSpinnerAdapter) spinner.getAdapter()).getItems();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == Integer.valueOf(id)) {
                spinner.setSelection(i);
                break;
            }
        }
    }


    /**
     * For a count of 4, the button shows the port_specification string followed by "(4)".
     */
    private void setPortCountLabel(int count) {
        btnPort.setText(getString(R.string.port_specification) + "(" + count + ")");
    }

    @Override
    public void onBackPressed() {
        // Any state other than collapsed counts as open. Back first closes the sheet, and only a
        // back press with the sheet collapsed leaves the screen.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
            super.onBackPressed();
    }


    public void loadTimeZones() {
        if (isInternetAvailable()) {
            // The request runs on an io thread, and TimeZoneCallback receives the result on the
            // main thread.
            getApiService().getTimeZoneData("getTimeZoneData")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TimeZoneCallback(EditGpsDevice.this));
        } else {
            showMessage(getString(R.string.no_internet));
        }
    }


    /**
     * Selects the spinner row whose item id (or name) is the given value, e.g. the device's saved
     * time zone. The selection stays as it is when no row has it.
     */
    static void setSpinnerSelection(EditGpsDevice device, AppCompatSpinner spinner, String value) {
        AddDeviceSpinnerAdapter adapter = (AddDeviceSpinnerAdapter) spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            AddDeviceSpinnerItem item = adapter.getItem(i);
            // The first row whose id as text or whose name matches wins. A value of "5" selects a
            // row with id 5 even if a later row is named "5".
            if (String.valueOf(item.getId()).equals(value) || item.getName().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Expanded hides the main toolbar and shows the overlay; collapsed restores the toolbar, hides
     * the overlay and refreshes the port count.
     */
    private class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                // A drag is turned straight into expanded, so the sheet cannot be dragged partway
                // or down. It closes through back or a tap on the overlay or the port image.
                case BottomSheetBehavior.STATE_DRAGGING:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    toolbar.setVisibility(View.GONE);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.VISIBLE);

                    // The sheet is locked only when the layout gives it a
                    // LockableBottomSheetBehavior; a plain BottomSheetBehavior skips this step.
                    if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
                        ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
                    }

                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    toolbar.setVisibility(View.VISIBLE);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.GONE);
                    // Recounting after every collapse makes the label show the ports toggled while
                    // the sheet was open, replacing the count taken from the saved JSON.
                    setPortCountLabel(portAllocationAdapter.countActivePorts());
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }
}
