/*
 * Map fragment that shows tracked weapons as markers and keeps them current by polling. onResume
 * starts a java.util.Timer whose task, run on the UI thread, requests live tracking data and,
 * while a marker is selected, the tooltip for that vehicle. Tapping a marker records the selected
 * vehicle, swaps its marker for a status-icon marker and fetches its tooltip, and tapping the map
 * drops the selection. markerModels pairs each marker with its model so all of them can be removed
 * together. The floating buttons open playback or the driver screen for the selected vehicle, and
 * onStop and onDestroy cancel the timer.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.remote.api.client.ApiService;
import app.data.remote.api.common.SessionHelper;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.StoppageMarkerFactory;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.DriverActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.widgets.BaseMapFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class WeaponTracking extends BaseMapFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, View.OnClickListener {

    /**
     * The tooltip container; onCreateView wraps it in a BottomSheetBehavior with zero peek height,
     * so the collapsed state hides it entirely.
     */
    ViewGroup viewToolTip;
    TextView tvDuration;
    TextView tvDistance;
    TextView tvSpeed;
    TextView tvStandBy;
    TextView tvLocation;
    FloatingActionButton fabSoldier;
    FloatingActionButton fabPlayBack;
    ProgressBar progressBar;
    /**
     * vehicleNo and subtitle feed the action bar while a vehicle is selected; an empty subtitle
     * means no subtitle is shown.
     */
    String vehicleNo = "", subtitle = "", placeholderOne = "", placeholderTwo = "", placeholderThree = "", placeholderFour = "", placeholderFive = "";
    /**
     * The host activity, captured in onAttach; it is used for preferences, intents, the network
     * check and posting timer work to the UI thread.
     */
    private FragmentActivity activity4;
    /**
     * A cancelled Timer cannot schedule again, and a TimerTask cannot be scheduled twice, so
     * onResume builds a fresh pair each time and stopTimer sets both to null.
     */
    private TimerTask timerTask;
    private Timer timer;
    AppPreferences sessionManager;
    private StoppageMarkerFactory vehicleIconFactory;
    private String vehicleType, userId;
    /**
     * The selected vehicle's id; it stays 0 until a marker is tapped, and the refresh task checks
     * for 0 before polling tooltips.
     */
    int vehicleId;
    /**
     * Polylines tied to the selected vehicle; they are removed when the map is tapped or another
     * vehicle is chosen.
     */
    ArrayList<Polyline> mapOverlays;
    LatLng lastPosition;
    /**
     * markerSelected is true from a marker tap until the next map tap, and it gates tooltip
     * polling in the refresh task.
     */
    boolean markerSelected, pendingUpdate;
    io.reactivex.disposables.Disposable subscription;
    /**
     * Each marker on the map mapped to the model it shows, so that removeAllMarkers can take every
     * marker off together.
     */
    Hashtable<Marker, LiveTrackingModel> markerModels;
    LatLngBounds.Builder boundsBuilder;
    private BottomSheetBehavior bottomSheet;
    /**
     * Driver details from a tooltip reply; the soldier button checks it for null or "NONUMBER"
     * before using it.
     */
    String driverInfo;

    /**
     * Removes every marker currently shown and forgets its model.
     */
    static void removeAllMarkers(WeaponTracking tracking) {
        // An empty table does nothing. Otherwise every marker is taken off the map from a copied
        // key list, and then the table is cleared in one step so no model is left behind.
        if (tracking.markerModels.size() > 0) {
            ArrayList<Marker> markers = new ArrayList<>(tracking.markerModels.keySet());
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
            markers.clear();
            tracking.markerModels.clear();
        }
    }

    // Used by WeaponTrackingCallback on each live tracking reply
    void clearMap() {
        removeAllMarkers(this);
    }

    /**
     * The selected vehicle gets the resource-based status icon, and the returned marker carries
     * the model as its tag, which onMarkerClick reads back.
     */
    Marker addSelectedMarker(LiveTrackingModel model) {
        return createStatusMarker(model);
    }

    /**
     * Unselected vehicles get the generated bitmap icon; like the status marker, the returned
     * marker is tagged with its model.
     */
    Marker addMarker(LiveTrackingModel model) {
        return createVehicleMarker(model);
    }

    // Once set, replies move the camera only with the followed vehicle instead of fitting all
    void addPolyline(boolean followOnly) {
        pendingUpdate = followOnly;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_trackinng_weapon, container, false);
        // ButterKnife finds WeaponTracking_ViewBinding by name and fills the view fields, so this
        // must run before viewToolTip and the buttons are used below. activity4 is already set
        // because onAttach precedes onCreateView.
        ButterKnife.bind(this, view);
        bottomSheet = BottomSheetBehavior.from(viewToolTip);
        bottomSheet.setPeekHeight(0);
        sessionManager = new AppPreferences(activity4);
        // This pair is created but not scheduled; onResume cancels it and schedules a new pair.
        timer = new Timer();
        timerTask = new RefreshTimerTask();
        vehicleIconFactory = new StoppageMarkerFactory(activity4);
        markerModels = new Hashtable<>();
        mapOverlays = new ArrayList<>();
        boundsBuilder = new LatLngBounds.Builder();

        userId = sessionManager.getUserId();
        fabPlayBack.setOnClickListener(this);
        fabSoldier.setOnClickListener(this);
        return view;
    }


    @Override
    public void onAttach(Context context) {

        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        activity4 = (FragmentActivity) context;
        super.onAttach(context);

    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Tapping empty map ends the selection: overlays go, the sheet collapses and the generic
        // title returns. Clearing markerSelected also stops tooltip polling.
        clearMapOverlays();
        markerSelected = false;
        setBottomSheetExpanded(false);
        updateActionBar(false);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // Only markers tagged with a model respond; both marker factories below set a tag.
            if (marker.getTag() != null) {
                markerSelected = true;
                LiveTrackingModel model = (LiveTrackingModel) marker.getTag();
                // Overlays stay when the same vehicle is tapped again and are cleared on a switch;
                // tapping 12 then 15 clears them, but 12 then 12 keeps them.
                if (vehicleId != model.getVehicleId()) {
                    clearMapOverlays();
                }
                vehicleId = model.getVehicleId();
                lastPosition = model.getPosition();
                vehicleNo = model.getVehicleNo();
                vehicleType = model.getVehicleType();
                updateActionBar(true);
                marker.remove();
                // The status marker is stored with the same model, so removeAllMarkers removes it along
                // with the others.
                markerModels.put(createStatusMarker(model), model);
                // Without a network the selection and the marker swap still happen, but no tooltip
                // is requested and the progress bar is not shown.
                if (NetworkUtils.isNetworkAvailable(activity4)) {
                    String currentTooltip = "NewToolTip" + "|" + vehicleId + "|" + userId + "|";
                    progressBar.setVisibility(View.VISIBLE);
                    fetchToolTipData(String.valueOf(vehicleId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false lets GoogleMap also apply its default marker behaviour of moving the
        // camera to the marker and opening its info window.
        return false;
    }

    @Override
    protected void onMapSetup() {
        // The casts only choose the listener interface for each setter; this fragment implements
        // both.
        map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
        map.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
    }


    private Marker createVehicleMarker(LiveTrackingModel model) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(model.getPosition());
        // The bitmap is drawn from the vehicle's type, status and number. The centre anchor puts
        // the bitmap's middle on the position instead of the default bottom-centre.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(vehicleIconFactory.createVehicleBitmap(model.getVehicleType(), model.getVehicleStatus(), model.getVehicleNo(), 0.0f)));
        markerOptions.anchor(0.5f, 0.5f);

        Marker marker = map.addMarker(markerOptions);
        marker.setTag(model);
        return marker;
    }

    private Marker createStatusMarker(LiveTrackingModel model) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(model.getPosition());
        // The drawable resource id comes from the vehicle type and status. No anchor is set, so
        // the default bottom-centre applies.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(getProgressHelper()
                .d(model.getVehicleType(), model.getVehicleStatus())));

        Marker marker = map.addMarker(markerOptions);
        marker.setTag(model);
        return marker;
    }

    /**
     * Skips setState when the sheet is already in the requested state. With a peek height of zero,
     * collapsing hides the sheet.
     */
    void setBottomSheetExpanded(boolean expanded) {
        if (expanded) {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED)
                return;
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                return;
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    /**
     * Does nothing before attachment or without a support action bar. A selected title appears
     * only while preferences mark live tracking as open, which onResume sets and stopTimer clears;
     * otherwise the current title is left as it is.
     */
    void updateActionBar(boolean selected) {
        if (activity4 == null)
            return;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null)
            return;
        if (selected) {
            if (!sessionManager.isLiveTrackingOpen())
                return;
            actionBar.setTitle(vehicleNo);
            if (!subtitle.equals("")) {
                actionBar.setSubtitle(subtitle);
            }else {
                actionBar.setSubtitle((CharSequence) null);
            }

        } else {
            actionBar.setTitle(R.string.tracking);
            actionBar.setSubtitle((CharSequence) null);
        }
    }

    /**
     * Removes the drawn overlays from the map
     */
    private void clearMapOverlays() {
        if (mapOverlays.size() > 0) {
            for (Polyline overlay : mapOverlays)
                overlay.remove();
            mapOverlays.clear();
        }
    }

    /**
     * Enqueues the request asynchronously, sending only the action name and user id, with all
     * other parameters null. WeaponTrackingCallback handles the reply, and a failure to build the
     * request is logged and skipped until the next tick.
     */
    private void fetchLiveTrackingData() {
        try {
            SessionHelper.getClient(getActivity()).create(ApiService.class)
                    .getLiveTrackingData("getLiveTrackingData", getPrefs().getUserId(), null, null, null, null, null, null, null, null, null)
                    .enqueue(new WeaponTrackingCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The request runs on the io scheduler and WeaponTooltipCallback receives it on the main
     * thread, so the callback may touch views. With no network, nothing is sent.
     */
    private void fetchToolTipData(String vehicleId) {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                SessionHelper.getClient(getActivity()).create(ApiService.class)

                        .getToolTipData("getToolTipData", getPrefs().getUserId(), vehicleId,"WEAPON")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new WeaponTooltipCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is disposed only if one was stored. When onStop has already run, timer
        // is null, so the cancel inside stopTimer throws after the preference flag is cleared, and
        // the exception is caught and logged.
        if (subscription != null)
            subscription.dispose();
        stopTimer();
    }

    private void stopTimer() {
        try {
            // The open flag is cleared first so it is reset even if a later call throws. purge
            // drops cancelled tasks, and nulling both fields leaves onResume to build a new pair.
            sessionManager.setLiveTrackingOpen(false);
            timer.cancel();
            timer.purge();
            timerTask.cancel();
            timerTask = null;
            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar(false);
        setBottomSheetExpanded(false);
        sessionManager.setLiveTrackingOpen(true);


        // Any previous timer is cancelled so that two never poll at once.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timerTask = new RefreshTimerTask();
        // The first poll runs at once, then every refresh interval in milliseconds; for example,
        // 10000 fires at 0 s, 10 s and 20 s. A non-positive interval makes scheduleAtFixedRate
        // throw IllegalArgumentException.
        timer.scheduleAtFixedRate(timerTask, 0,
                sessionManager.getRefreshInterval());
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        Intent liveTrackingIntent = null;
        switch (view.getId()) {
            // Playback always opens with the current vehicleType and vehicleId, which are null and
            // 0 if no marker has been tapped yet.
            case R.id.fab_play_back:
                liveTrackingIntent = new Intent(activity4, AdvancePlayBack.class);
                liveTrackingIntent.putExtra("vehicletype", vehicleType);
                liveTrackingIntent.putExtra("vehicleId", vehicleId);
                break;

            case R.id.fab_soldier:
                // Before a tooltip has loaded driverInfo, or with a value containing "NONUMBER",
                // this shows a toast and opens nothing.
                if (driverInfo == null || driverInfo.contains("NONUMBER")) {
                    showToast(getHostActivity().getString(R.string.soldier_mobile_number_is_not_available));
                    return;
                } else {
                    liveTrackingIntent = new Intent(activity4, DriverActivity.class);
                    liveTrackingIntent.putExtra("DRIVER_INFO", driverInfo);
                }
                break;

            // Clicks from other views are ignored, so no activity is started.
            default:
                return;
        }
        startActivity(liveTrackingIntent, null);
    }

    private class RefreshTimerTask extends TimerTask {

        @Override
        public void run() {

            // Timer threads may not touch views or the map, so the work is posted to the UI
            // thread; activity4 must still be set when the task fires.
            activity4.runOnUiThread(() -> {
                Log.e("TIMER", "TIMER");
                String liveTrackingPrevParam = "NewLiveTracking" + "|" + sessionManager.getUserId() + "|" + "TOTAL" + "|" + "MAPGEN" + "|";
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    fetchLiveTrackingData();

                    // Tooltip polling runs only while a vehicle is selected, and vehicleId 0 means
                    // none has ever been tapped.
                    if (vehicleId != 0 && markerSelected) {
                        String toolTipPrevParam = "NewToolTip" + "|" + vehicleId + "|" + userId + "|";

                        fetchToolTipData(String.valueOf(vehicleId));
                    }
                }
            });
        }
    }

}
