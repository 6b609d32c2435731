/*
 * Lists the user's GPS devices in an expandable list with a search box that filters the adapter as
 * the user types. onCreateView builds the adapter and attaches the list and search listeners.
 * onResume clears the search text and the rows, then enqueues a device request whose reply goes to
 * DeviceListResponseCallback. Only one group stays open at a time, tracked in expandedGroup.
 * Editing or adding a device clears the stored filter and opens another activity. Reload, edit and
 * add show a no-network message instead when offline.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.GpsDeviceOverviewAdapter;
import com.taltator.flitrack.vts.main.AddDeviceActivity;
import com.taltator.flitrack.vts.main.EditGpsDevice;
import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class GpsDeviceOverview extends BaseFragment
        implements ExpandableListView.OnGroupExpandListener,
        GpsDeviceOverviewAdapter.DeviceListener, TextWatcher {

    ExpandableListView exLvGpsDevice;


    EditText edSearchVehicle;

    TextView tvNoDataAvailableDevice;

    ProgressBar pbReport;

    GpsDeviceOverviewAdapter adapter;

    ArrayList<GpsDeviceItem> devices;
    /**
     * Position of the single open group; -1 means none has been expanded yet.
     */
    int expandedGroup = -1;

    /**
     * Picks the request arguments in onResume: true sends the fixed opening filter, false sends
     * null filters and group 0.
     */
    boolean initialLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gps_device, container, false);
        ButterKnife.bind(this, rootView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.gps_device);

        adapter = new GpsDeviceOverviewAdapter(activity, this);
        devices = new ArrayList<>();
        exLvGpsDevice.setAdapter(adapter);
        exLvGpsDevice.setOnGroupExpandListener(this);
        // The watcher is attached here, so the setText(null) in onResume already triggers a filter
        // pass.
        edSearchVehicle.addTextChangedListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting empty text fires onTextChanged, which runs the adapter filter with "" and
        // updates the no-data label before the reload starts.
        edSearchVehicle.setText(null);
        if (isNetworkAvailable()) {
            pbReport.setVisibility(View.VISIBLE);
            // Removes the old rows so they are not shown while the new request is in flight.
            adapter.clear();
            // The first load sends "Open", form code "1137", "Overview", group 0 and the stored
            // vehicle type.
            if (initialLoad)
                loadDevices("Open", "1137", "Overview", 0, getPrefs().getVehicleType());
            else
                loadDevices(null, null, null, 0, null);
        }
        else
            showNoNetwork();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Only a different, already recorded group is collapsed. For example, with group 2 open,
        // expanding 5 collapses 2 and records 5. Expanding 5 again collapses nothing.
        if (expandedGroup != -1 && groupPosition != expandedGroup)
            exLvGpsDevice.collapseGroup(expandedGroup);
        expandedGroup = groupPosition;
        try {
            // Hides the keyboard opened by the search field. Any exception from the lookup or the
            // hide call is only printed, so expanding still works.
            InputMethodManager inputManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edSearchVehicle.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEditDevice(GpsDeviceItem device) {
        if (isNetworkAvailable()) {
            Intent intent = new Intent(activity, EditGpsDevice.class);
            getPrefs().setFilterData("");
            // Putting the device in an Intent extra requires GpsDeviceItem to be Serializable or
            // Parcelable. The edit screen reads it under the "GpsDeviceItem" key.
            intent.putExtra("GpsDeviceItem", device);
            startActivity(intent, null);
        }
        else
            showNoNetwork();
    }

    public void onCLickAddDevice() {
        if (isNetworkAvailable()) {
            getPrefs().setFilterData("");
            startActivity(new Intent(activity, AddDeviceActivity.class), null);
        }
        else
            showNoNetwork();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Filtering runs off the UI thread and reports the remaining row count back on it. A query
        // matching nothing gives 0, which shows the no-data label; any match hides it.
        adapter.getFilter().filter(s.toString(),
                new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {

                        tvNoDataAvailableDevice
                                .setVisibility(count == 0 ?
                                        View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sends the query with the stored user id. The reply is handled by DeviceListResponseCallback,
     * which receives this fragment.
     */
    private void loadDevices(String status, String formCode, String vehicleStatus, int group,
                             String vehicleType) {
        pbReport.setVisibility(View.VISIBLE);
        getViewModel().getGpsDeviceData("getGpsDeviceData", getPrefs().getUserId(),
                status, formCode, vehicleStatus, group, vehicleType)
                .enqueue(new DeviceListResponseCallback(this));
    }
}
