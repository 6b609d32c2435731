/*
 * Replays a vehicle's recorded route on a Google map for a chosen time window and lets the user
 * animate a marker along it. onCreate builds the views, the date calendars and the settings
 * dialog, and attaches the map fragment. onResume asks for the map; onMapReady draws the saved
 * geofences and calls fetchPlayBackData, whose response goes to PlaybackDataCallback. drawPlayback
 * splits pathItems into coloured polylines through addPathPoint and places stop markers from
 * stopItems. The play toggle drives a PlayBackTimer that works from the shared playIndex, so
 * stopping and starting again resumes where it left off. The overlay lists hold what is on the map
 * so that clearOverlays and setOverlaysVisible can reach it.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.extra.StoppageMarkerFactory;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.PlayPathItem;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdvancePlayBack extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, GoogleMap.OnMapClickListener, GoogleMap.OnPolylineClickListener {

    static final String TAG = "AdvancePlayBack";
    TextView tvLocation;
    TextView tvArrTime;
    TextView tvDepTime;
    TextView tvDuration;
    TextView tvAlert;
    TextView tvParking;
    TextView tvTotalDistance;
    TextView tvTotalDuration;
    TextView tvDistance;
    TextView tvAvgSpeed;
    TextView tvKm;
    TextView tvDateTime;
    TextView tvSpeed;
    ImageView imgStop;
    protected com.google.android.gms.maps.GoogleMap map;
    private SupportMapFragment mapFragment;
    Gson dataClient;

    /**
     * Position reached in pathItems by the running playback. It is reset to 0 on a new fetch or a
     * settings change, but not by stopPlayback, so a paused replay resumes from here.
     */
    int playIndex = 0;
    float density;

    /**
     * Recorded route points in the order they are drawn and replayed; drawPlayback and
     * startPlayback both read this list.
     */
    ArrayList<PlayPathItem> pathItems;
    /**
     * Stop records keyed by a string; the insertion order of LinkedHashMap is the order in which
     * drawPlayback places their markers.
     */
    LinkedHashMap<String, PlayStopItem> stopItems;
    /**
     * Circle geofences added by drawGeoFence; only setOverlaysVisible reads this list, so these
     * circles stay on the map when clearOverlays runs.
     */
    ArrayList<com.google.android.gms.maps.model.Circle> overlayCircles;
    ArrayList<Polyline> circles;
    ArrayList<Marker> markers;
    ArrayList<Polygon> polygons;
    /**
     * Marker removed by clearOverlays and by a fresh start in startPlayback; fetchPlayBackData and
     * drawPlayback set it to null.
     */
    Marker currentMarker;
    /**
     * Points of the polyline segment being built by addPathPoint; it is flushed to the map each
     * time the speed class changes and once more after the last point.
     */
    private ArrayList<LatLng> currentPath = new ArrayList<>();
    Marker trackMarker;
    /**
     * Previous route point. addPathPoint treats null as the start of a route, and drawPlayback
     * sets it after each point.
     */
    LatLng lastPoint;
    /**
     * Set by either date listener. While true, the play toggle refetches data for the new window
     * instead of playing; only the route button resets it.
     */
    boolean dateChanged;
    Spinner sbSpeed;
    TextView tvFromDate;
    TextView tvToDate;
    AppCompatCheckBox tgPlay;
    Spinner spMapType;
    NestedScrollView nsvTooltip;
    ViewGroup panelTooltip;
    ViewGroup panelTopToolTip;
    private FromDateListener fromDateListener;
    private ToDateListener toDateListener;
    private SimpleDateFormat requestDateFormat;

    private SimpleDateFormat displayDateFormat;
    private com.google.android.gms.maps.model.Marker selectedMarker;

    /**
     * Used by onCreate only when the fragment manager does not already hold a map fragment in the
     * container.
     */
    protected SupportMapFragment createMapFragment() {
        return new SupportMapFragment();
    }

    AppCompatCheckBox geofenceCheck;

    private EditText overSpeedEdit;
    private TextView overSpeedMinLabel;
    private EditText stoppageEdit;

    /**
     * Builds the settings dialog and wires its buttons but does not show it; onSettingClick shows
     * it. onCreate calls this first because onSettingClick reads the edit fields and check box
     * found here.
     */
    public void showPlaybackSettings() {
        settingsDialog = new AppCompatDialog(this, 0);
        settingsDialog.setContentView(R.layout.dialog_live_tracking_playback_setting);
        Window window = settingsDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsDialog.setCancelable(false);


        stoppageEdit = settingsDialog.findViewById(R.id.et_stoppage);
        overSpeedEdit = settingsDialog.findViewById(R.id.et_over_speed);
        geofenceCheck = settingsDialog.findViewById(R.id.ch_geofence);
        overSpeedMinLabel = settingsDialog.findViewById(R.id.tv_over_speed_min);

        // Each failing check shows a toast and returns, leaving the dialog open and the stored
        // limits unchanged.
        settingsDialog.findViewById(R.id.btn_positive).setOnClickListener(view1 -> {
            if (stoppageEdit.getText().toString().trim().equals("")) {
                showToast(getString(R.string.please_enter_valid_stoppage));
                return;
            }
            int stoppage;
            try {
                stoppage = Integer.parseInt(stoppageEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.please_enter_valid_stoppage));
                return;
            }
            // Only an upper bound is checked: 300 passes and 301 is rejected.
            if (stoppage > 300) {
                showToast(getString(R.string.stoppage_time_toast));
                return;
            }
            if (overSpeedEdit.getText().toString().trim().equals("")) {
                showToast(getString(R.string.please_enter_valid_speed));
                return;
            }
            int overSpeed;
            try {
                overSpeed = Integer.parseInt(overSpeedEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast(getString(R.string.please_enter_valid_speed));
                return;
            }
            // Over-speed limit uses the same pattern: a cap of 199, with 199 accepted and 200
            // rejected.
            if (overSpeed > 199) {
                showToast(getString(R.string.over_speed_time_toast));
                return;
            }
            // Replay restarts from the first point, since the route is redrawn below with the new
            // limits.
            playIndex = 0;
            getAppPreferences().setStoppageLimit(stoppage);
            getAppPreferences().setOverSpeedLimit(overSpeed);
            boolean isEnable = geofenceCheck.isChecked();
            showProgress(true);
            // Stores the geofence choice on the server; the request runs on the io scheduler and
            // PlaybackSettingCallback receives the result on the main thread.
            getApiService()
                    .setGeofenceTooltip("setGeofenceTooltip", getAppPreferences().getUserId(), isEnable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PlaybackSettingCallback(this, isEnable));
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            // Hides the keyboard that was opened for the edit fields; any failure here is only
            // logged, so the redraw below still runs.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(stoppageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Redraws from the pathItems and stopItems already loaded, with no new request, so the
            // new stoppage and speed limits take effect at once.
            clearOverlays();
            drawPlayback();
        });
        // Cancel closes the dialog without saving anything.
        settingsDialog.findViewById(R.id.btn_negative).setOnClickListener(view2 -> settingsDialog.dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_playback);
        ButterKnife.bind(this);
        setupToolbar();
        enableHomeAsUp();
        setToolbarTitle(getString(R.string.playback));
        dataClient = new Gson();
        pathItems = new ArrayList<>();
        stopItems = new LinkedHashMap<>();
        overlayCircles = new ArrayList<>();
        circles = new ArrayList<>();
        polygons = new ArrayList<>();
        placedPolylines = new ArrayList<>();
        placedMarkers = new ArrayList<>();
        markers = new ArrayList<>();
        // Per-step intervals indexed by the speed spinner's position in startPlayback: position 0
        // gives 1000 and position 5 gives 50.
        speedOptions = new Integer[]{1000, 800, 600, 250, 150, 50};
        markerIconHelper = new StoppageMarkerFactory(this);
        tgPlay.setOnCheckedChangeListener(this);

        MapTypeAdapter adapter = new MapTypeAdapter(this);
        spMapType.setAdapter(adapter);
        spMapType.setOnItemSelectedListener(this);

        ArrayAdapter<String> speedAdapter = new ArrayAdapter<>(this, R.layout.lay_playback_spin, getResources().getStringArray(R.array.spinner_item));
        sbSpeed.setAdapter(speedAdapter);
        sbSpeed.setOnItemSelectedListener(this);

        // Both calendars start at the current moment in the zone that AppUtils supplies; the
        // from-calendar is then moved back to midnight, so the default window covers today up to
        // now.
        fromCalendar = AppUtils.getZonedCalendar(this);
        toCalendar = AppUtils.getZonedCalendar(this);
        // requestDateFormat builds the dates sent to the server, while displayDateFormat puts the
        // user's date format and time format on two lines for the labels.
        requestDateFormat = AppUtils.createZonedFormat(this, "dd-MM-yyyy HH:mm:ss");
        displayDateFormat = AppUtils.createZonedFormat(this, getAppPreferences().getDateFormat() + "\n" + getAppPreferences().getTimeFormat());
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

        tvFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));

        tvToDate.setText(displayDateFormat.format(toCalendar.getTime()));
        fromDateListener = new FromDateListener();
        toDateListener = new ToDateListener();
        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        vehicleType = getIntent().getStringExtra("vehicletype");
        // Text read from the intent and shown later under the over-speed field by onSettingClick.
        tooltipText = getIntent().getStringExtra(" ");
        try {
            bottomSheet = BottomSheetBehavior
                    .from((ViewGroup) findViewById(R.id.bottomsheet_playback));
            bottomSheet.setBottomSheetCallback(new SheetCallback());


            // A peek height of 0 hides the sheet completely while it is collapsed; onMarkerClick
            // expands it.
            bottomSheet.setPeekHeight(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Must run before onSettingClick, which uses the fields that this call finds.
        showPlaybackSettings();

        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // Reuses a map fragment that the fragment manager already holds, so the container never
        // receives a second map.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = createMapFragment();

            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map_container, mapFragment);
            ft.commit();
        }

        try {
            // On screens with a density below 2, the tooltip scroll area is fixed at 250 pixels.
            if (getResources().getDisplayMetrics().density < 2) {
                nsvTooltip.getLayoutParams().height = 250;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the map and the map-type spinner clear of the expanded bottom sheet, and restores them
     * when it collapses.
     */
    private class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    // Posted so that the padding is applied after the current layout pass.
                    new Handler().post(() -> map.setPadding(0, 0, 0, 0));
                    spMapType.post(() -> spMapType.setPadding(0, 0, 0, 0));
                    if (map == null) {
                        return;
                    }
                    map.getUiSettings().setZoomControlsEnabled(true);
                }
                break;
                case BottomSheetBehavior.STATE_EXPANDED: {
                    // Bottom padding equal to the panel height moves the map's usable area and
                    // zoom controls above the sheet.
                    new Handler().post(() -> map.setPadding(0, 0, 0, panelTooltip
                            .getHeight()));
                    spMapType.post(() -> {
                        spMapType
                                .setPadding(0, 0, 0, panelTooltip.getHeight());
                        // Moves the camera back onto the tapped stop marker, so it stays visible
                        // above the sheet after the padding changes.
                        if (selectedMarker != null) {
                            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(selectedMarker
                                    .getPosition()));
                        }
                    });

                    if (map == null) {
                        return;
                    }
                    map.getUiSettings().setZoomControlsEnabled(false);
                }
                break;
            }

        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map may still be null here on the first resume; onMapReady repeats this call with
        // the real map.
        AppUtils.enableLocationTracking(this, map);

        // The map is requested only once; onMapReady stores it, so later resumes skip the request.
        if (map == null) {
            mapFragment.getMapAsync((OnMapReadyCallback) this);
        }
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.map = googleMap;
        AppUtils.enableLocationTracking(this, googleMap);
        if (map != null) {
            // Selecting the stored position fires onItemSelected, which saves it again and applies
            // the matching map type.
            spMapType.setSelection(getAppPreferences().getMapType());
        }
        googleMap.setMaxZoomPreference(18.0F);
        googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
        googleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
        googleMap.setOnPolylineClickListener((GoogleMap.OnPolylineClickListener) this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Each stored geofence has GEOTYPE, REGION (a radius), GEONAME and GEOPOINT, which is
        // itself a JSON array text of LAT/LON objects. A malformed entry throws out of the loop,
        // so any later entries are not drawn.
        String geofenceList = getAppPreferences().getGeofenceList();
        try {
            JSONArray jsonArray = new JSONArray(geofenceList);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                int type = object.getInt("GEOTYPE");
                Double radius = object.getDouble("REGION");
                String points = object.getString("GEOPOINT");
                String title = object.getString("GEONAME");
                JSONArray pointArray = new JSONArray(points);
                ArrayList<LatLng> latLngList = new ArrayList<>();
                for (int pi = 0; pi < pointArray.length(); pi++) {
                    JSONObject pointObject = pointArray.getJSONObject(pi);
                    Double latDouble = pointObject.getDouble("LAT");
                    Double lonDouble = pointObject.getDouble("LON");
                    latLngList.add(new LatLng(latDouble, lonDouble));
                }
                drawGeoFence(latLngList, radius, type, title);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the saved geofence visibility to the overlays drawn just above.
        setOverlaysVisible(getAppPreferences().isGeofenceVisible());
        // The first data fetch happens only once the map exists, because drawing needs it.
        fetchPlayBackData();

        // 0 is PackageManager.PERMISSION_GRANTED; the blue location dot is enabled only when fine
        // location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            googleMap.setMyLocationEnabled(true);
        }

        map.setOnCircleClickListener(new RouteClickListener(this, googleMap));
        map.setOnPolygonClickListener(new CameraBoundsCallback(this, googleMap));
        // This call replaces the polyline click listener set earlier in this method, so
        // MarkerClickCallback receives polyline clicks.
        googleMap.setOnPolylineClickListener(new MarkerClickCallback(this, googleMap));
    }

    StoppageMarkerFactory markerIconHelper;

    /**
     * Places one stop marker tagged with its PlayStopItem, so that onMarkerClick can show its
     * details. Parsing or map errors are logged and that stop is skipped.
     */
    private void addStopMarker(PlayStopItem stopItem) {
        try {
            String time = stopItem.getPARKING();
            String[] split = time.split(":");
            // PARKING is read as "hours:minutes": "01:25" gives 85 minutes; a value without a
            // colon throws and lands in the catch below.
            int minute = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
            String stopno = stopItem.getSTOPNO();
            Marker marker;
            // Start, Continue and End markers are placed whatever their parking time, anchored
            // near their left bottom corner.
            if (stopno.equalsIgnoreCase("Start") || stopno.equalsIgnoreCase("Continue")
                    || stopno.equalsIgnoreCase("End")) {
                com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions();
                markerOption.zIndex(1.0f);
                markerOption.anchor(0.1f, 1.0f);
                markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerIconHelper
                        .createStoppageBitmap(stopno, true)));
                markerOption.position(new LatLng(stopItem.getLAT(), stopItem.getLON()));
                marker = map.addMarker(markerOption);
                marker.setTag(stopItem);
            } else {
                // Other stops shorter than the stoppage limit are skipped: with a limit of 10,
                // "00:09" (9 minutes) is dropped and "00:10" is drawn.
                if (minute < getAppPreferences().getStoppageLimit()) {
                    return;
                }
                com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions();
                markerOption.zIndex(1.0f);
                markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerIconHelper
                        .createStoppageBitmap(stopno, true)));
                markerOption.position(new LatLng(stopItem.getLAT(), stopItem.getLON()));
                marker = map.addMarker(markerOption);
                marker.setTag(stopItem);
            }
            // Recorded so that clearOverlays can remove the marker on the next redraw.
            placedMarkers.add(marker);
        } catch (Exception e) {
            Log.e("e", "error in place marker");
        }
    }

    ArrayList<Marker> placedMarkers;
    Integer[] speedOptions;

    private Calendar fromCalendar;
    private Calendar toCalendar;
    int vehicleId;
    String vehicleType;

    /**
     * Draws one geofence by its type: 1 is a map circle, 2 is a polygon ring around the first
     * point, and 3 is a polygon through all points. Any other type draws nothing. Each shape is
     * tagged with its title and kept for setOverlaysVisible.
     */
    private void drawGeoFence(ArrayList<LatLng> placeLatLngList, Double radius, int geofenceType, String title) {
        try {
            switch (geofenceType) {
                case 1: {
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(placeLatLngList.get(0));
                    // REGION is multiplied by 1000 for the circle radius in metres, so 0.5 gives a
                    // 500 m circle.
                    circleOptions.radius(radius * 1000);
                    circleOptions.fillColor(0x000000);
                    circleOptions.strokeColor(0xffff0000);
                    circleOptions.clickable(true);
                    circleOptions.strokeWidth(5.0f);
                    com.google.android.gms.maps.model.Circle placedFence = map.addCircle(circleOptions);
                    placedFence.setTag(title);
                    placedFence.setFillColor(getResources().getColor(R.color.transparent_red));
                    overlayCircles.add(placedFence);
                }
                break;

                case 2: {
                    // The ring points come from AppUtils.circlePoints with the radius passed
                    // unscaled, unlike the type 1 circle.
                    final ArrayList<LatLng> circlePointsList = AppUtils.circlePoints(placeLatLngList.get(0), radius);

                    com.google.android.gms.maps.model.PolygonOptions polygonOptions = new com.google.android.gms.maps.model.PolygonOptions();
                    polygonOptions.fillColor(0x00000000);
                    polygonOptions.strokeColor(0xff0000ff);
                    polygonOptions.strokeWidth(5.0f);
                    polygonOptions.clickable(true);
                    polygonOptions.addAll(circlePointsList);

                    Polygon placedFence = map.addPolygon(polygonOptions);
                    placedFence.setTag(title);
                    placedFence.setFillColor(getResources().getColor(R.color.transparent_blue));
                    polygons.add(placedFence);
                }
                break;
                case 3: {
                    com.google.android.gms.maps.model.PolygonOptions polygonOptions = new com.google.android.gms.maps.model.PolygonOptions();
                    polygonOptions.fillColor(0x00000000);
                    polygonOptions.strokeColor(0xff0000ff);
                    polygonOptions.strokeWidth(5.0f);
                    polygonOptions.clickable(true);
                    polygonOptions.addAll(placeLatLngList);
                    Polygon placedFence = map.addPolygon(polygonOptions);
                    placedFence.setTag(title);
                    placedFence.setFillColor(getResources().getColor(R.color.transparent_blue));
                    polygons.add(placedFence);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the geofences and overlays, as the playback setting's geofence box says.
     */
    static void toggleGeofence(AdvancePlayBack playBack, boolean visible) {
        playBack.setOverlaysVisible(visible);
    }

    /**
     * Gives the vehicle icon of the playback marker for a vehicle type and status.
     */
    MarkerIconHelper getMarkerIconHelper() {
        // Created on first use; vehicleIconHelper stays null until this is called.
        if (vehicleIconHelper == null) {
            vehicleIconHelper = new MarkerIconHelper(new IconResolver(this));
        }
        return vehicleIconHelper;
    }

    private MarkerIconHelper vehicleIconHelper;

    /**
     * The playback marker's icon: the map icon of the vehicle type in the point's status.
     */
    static class MarkerIconHelper {
        private final IconResolver iconResolver;

        MarkerIconHelper(IconResolver iconResolver) {
            this.iconResolver = iconResolver;
        }

        int getMarkerIcon(String vehicleType, String status) {
            return iconResolver.getMapIconRes(vehicleType, status);
        }
    }

    /**
     * Shows or hides every stored overlay list and the track marker. Each element is null-checked,
     * and any exception is only logged.
     */
    private void setOverlaysVisible(boolean visible) {
        try {
            for (com.google.android.gms.maps.model.Circle circle : overlayCircles) {
                if (circle != null) {
                    circle.setVisible(visible);
                }
            }
            for (Marker marker : markers) {
                if (marker != null) {
                    marker.setVisible(visible);
                }
            }
            for (Polyline polyline : circles) {
                if (polyline != null) {
                    polyline.setVisible(visible);
                }
            }
            for (Polygon polygon : polygons) {
                if (polygon != null) {
                    polygon.setVisible(visible);
                }
            }
            // When trackMarker is null this throws into the catch; the lists above have already
            // been updated by then.
            trackMarker.setVisible(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes an expanded stop-detail sheet.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {

    }

    /**
     * Accepts a window whose to-date is not earlier than its from-date and which spans at most 7
     * whole days. Otherwise it shows an alert and returns false.
     */
    private Boolean validateDateRange() {

        Boolean isDateRangeValid = false;
        long fromTime = fromCalendar.getTimeInMillis();
        long toTime = toCalendar.getTimeInMillis();

        long diff = toTime - fromTime;

        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        // Whole days come from integer division: 7 days 23 hours gives 7 and passes, while exactly
        // 8 days gives 8 and fails.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        int errorResText = -1;
        // The raw difference is compared, so any to-date before the from-date is rejected.
        if (diff >= 0) {

            if (diffDays > 7) {
                errorResText = R.string.date_difference_not_allow_more_then_seven_day;
            } else {
                isDateRangeValid = true;
            }
        } else {
            errorResText = R.string.to_date_must_be_grater_then_from_date;
        }
        if (errorResText != -1) {
            showAlert(getString(errorResText));

        }

        return isDateRangeValid;

    }

    /**
     * Removes the current marker, the stop markers and the route polylines from the map. Geofence
     * overlays are not touched, so they survive every redraw.
     */
    final void clearOverlays() {
        if (currentMarker != null) {
            currentMarker.remove();
        }

        if (placedMarkers.size() > 0) {
            for (Marker marker : placedMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            placedMarkers.clear();
        }
        // The route polylines are taken off the map here.
        if (placedPolylines.size() > 0) {
            for (Polyline polyline : placedPolylines) {
                if (polyline != null) {
                    polyline.remove();
                }
            }
        }
    }

    ArrayList<Polyline> placedPolylines;

    /**
     * Requests route and stop data for the selected window, after clearing the old route and
     * resetting the playback position. The response is handled by PlaybackDataCallback.
     */
    private void fetchPlayBackData() {
        // Both ends are sent as "dd-MM-yyyy HH:mm:ss" text in the zone from AppUtils.
        String fromDate = requestDateFormat.format(fromCalendar.getTime());
        String toDate = requestDateFormat.format(toCalendar.getTime());
        clearOverlays();

        showProgress(true);
        playIndex = 0;
        panelTopToolTip.setVisibility(View.INVISIBLE);
        lastPoint = null;
        currentMarker = null;
        // Queued asynchronously; this method returns before any data arrives.
        getApiService()
                .getPlayBackData("getPlayBackData", getAppPreferences().getUserId(), vehicleId, fromDate, toDate)
                .enqueue(new PlaybackDataCallback(this));
    }


    /**
     * Colour state of the segment being built: addPathPoint sets it true after a point at or under
     * the limit and false after one above it.
     */
    boolean overSpeedState;

    /**
     * Rebuilds the whole route from pathItems and stopItems, then fits the camera to every route
     * point. Playback is unchecked and its position reset first, so a replay always begins on a
     * freshly drawn route.
     */
    final void drawPlayback() {
        try {
            currentPath.clear();
            overSpeedState = false;
            showProgress(true);
            clearOverlays();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Unchecking fires onCheckedChanged, which stops any running timer.
            tgPlay.setChecked(false);
            lastPoint = null;
            currentMarker = null;
            try {
                for (int i = 0; i < pathItems.size(); i++) {
                    PlayPathItem item = pathItems.get(i);

                    LatLng latLng = new LatLng(item.lat, item.lng);
                    Log.e("lat", item.lat + "\t lng" + item.lng + "\t" + pathItems.size());

                    builder.include(latLng);
                    // addPathPoint runs before lastPoint is updated, so inside it lastPoint is the
                    // previous point.
                    addPathPoint(item);
                    lastPoint = latLng;

                    // After the last point, the open segment is flushed in the colour of its final
                    // state: blue when overSpeedState is true, red when false.
                    if (pathItems.size() - 1 == i) {
                        lastPoint = null;
                        Polyline temp = map.addPolyline(
                                new PolylineOptions()
                                        .addAll(currentPath)
                                        .width(5.0f)
                                        .color(overSpeedState ? Color.BLUE : Color.RED));
                        placedPolylines.add(temp);
                        currentPath.clear();
                    }
                }
            } catch (Exception ex) {
                Log.e("e", "error in draw polyline", ex);
            }

            // Stop markers go on after the route, in the map's insertion order.
            ArrayList<PlayStopItem> stopItemList = new ArrayList<>(stopItems.values());
            for (int j = 0; j < stopItemList.size(); j++) {
                addStopMarker(stopItemList.get(j));
            }
            showProgress(false);
            try {
                // With 100 pixels of padding around the bounds. An empty pathItems makes
                // builder.build() throw IllegalStateException, which is caught here so that the
                // progress indicator is still hidden.
                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 100),
                        new AnimationCallback(this));
            } catch (Exception e) {
                showProgress(false);
                e.printStackTrace();
            }

        } catch (Exception e) {
            showProgress(false);
            showToast("error");
            e.printStackTrace();
            Log.e("e", "error in set playback data" + e.getLocalizedMessage(), e);
        }
    }

    BottomSheetBehavior bottomSheet;
    float speedFactor = 0;
    private CountDownTimer playTimer;

    /**
     * Starts or resumes the timer-driven replay from playIndex at the interval chosen by the speed
     * spinner. With no points, it resets the play state and unchecks the toggle.
     */
    private void startPlayback() {

        if (pathItems.size() > 0) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // At index 0 the replay is fresh, so any marker left from a previous run is removed;
            // otherwise the existing marker and lastPoint carry on.
            if (playIndex == 0) {
                if (currentMarker != null) {
                    currentMarker.remove();
                }

                lastPoint = null;

            }

            if (panelTopToolTip.getVisibility() != View.VISIBLE) {
                panelTopToolTip.setVisibility(View.VISIBLE);
            }
            try {
                // The spinner position indexes speedOptions, so position 2 runs the timer with
                // 600.
                playTimer = new PlayBackTimer(this, System.currentTimeMillis(), speedOptions[sbSpeed.getSelectedItemPosition()]);
                playTimer.start();
            } catch (Exception e) {
                showToast("error in play ");
                Log.e("e", "error in play", e);
                e.printStackTrace();
            }
        } else {
            // Unchecking the toggle here fires onCheckedChanged, which calls stopPlayback as well.
            currentMarker = null;
            playIndex = 0;
            tgPlay.setChecked(false);
            panelTopToolTip.setVisibility(View.INVISIBLE);
            stopPlayback();
        }

    }

    /**
     * Cancels the timer without touching playIndex, so the next startPlayback resumes at the same
     * point.
     */
    final void stopPlayback() {

        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // With the dates unchanged, checking the toggle simply plays the data already loaded.
            if (!dateChanged) {
                startPlayback();
                return;
            } else {
                // After a date change, a valid window triggers a new fetch and the toggle is
                // unchecked; dateChanged stays true here, so each press refetches until the route
                // button resets it.
                if (validateDateRange()) {
                    if (isInternetAvailable()) {
                        tgPlay.setChecked(false);
                        stopPlayback();
                        fetchPlayBackData();
                    } else {
                        showNoInternetMessage();
                    }
                    return;
                } else {
                    tgPlay.setChecked(false);
                }
            }
        }
        // Reached when the toggle is unchecked, or when an invalid window unchecks it.
        stopPlayback();
    }

    final void setStyledText(TextView text, String value, String unit) {
        Spannable span = new SpannableString(value + "" + unit);
        // Only the value is sized to 20 dp; the unit keeps the view's size. For "45" and " km/h",
        // the span covers the first 2 characters.
        span.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(getApplicationContext(), 20)), 0, value.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(span, TextView.BufferType.SPANNABLE);
    }

    // Groups consecutive points into polylines, drawn blue within the speed limit and red above it.
    private void addPathPoint(PlayPathItem item) {
        // Trace with a limit of 60 and speeds 40, 50, 80, 30: p0 opens the path; p1 flushes a
        // one-point red [p0]; p2 flushes blue [p0,p1]; p3 flushes red [p1,p2], leaving [p2,p3] for
        // drawPlayback's final flush in blue.
        LatLng point = new LatLng(item.lat, item.lng);
        Log.e("SPEED_POLYLINE", item.spd);
        // A null lastPoint marks the first point of a route: it opens the path and the method then
        // returns from whichever branch runs.
        if (lastPoint == null) {
            currentPath.add(point);
        }
        // spd is parsed as an integer; a non-numeric value throws out to drawPlayback's catch,
        // which ends the path loop there.
        if (Integer.parseInt(item.spd) > getAppPreferences().getOverSpeedLimit()) {
            if (lastPoint == null) {
                return;
            }
            // True means the open segment was within the limit, so it is closed in blue before an
            // over-limit stretch begins.
            if (overSpeedState) {
                Polyline temp = map.addPolyline(
                        new PolylineOptions()
                                .addAll(currentPath)
                                .width(5.0f)
                                .color(Color.BLUE));
                placedPolylines.add(temp);
                Log.e("red", item.spd);
                currentPath.clear();
                // The new segment starts at the previous point, so consecutive polylines join
                // without a gap.
                currentPath.add(0, lastPoint);
            }

            overSpeedState = false;
        } else {
            if (lastPoint == null) {
                return;
            }
            // False means the open segment was over the limit, or that this is the route's second
            // point; it is closed in red.
            if (!overSpeedState) {
                Polyline temp = map.addPolyline(
                        new PolylineOptions()
                                .addAll(currentPath)
                                .width(5.0f)
                                .color(Color.RED));
                placedPolylines.add(temp);
                currentPath.clear();
                currentPath.add(0, lastPoint);
            }

            overSpeedState = true;
        }
        // Each point, including one that closes a segment, is added to the currently open segment.
        currentPath.add(point);

    }

    /**
     * Date picker listeners update their calendar and label and set dateChanged, so the next play
     * press refetches.
     */
    private class FromDateListener extends DatePickerListener {

        @Override
        public void onDateSet(Date date) {
            fromCalendar.setTime(date);
            tvFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));
            dateChanged = true;
        }
    }

    private class ToDateListener extends DatePickerListener {

        @Override
        public void onDateSet(Date date) {
            toCalendar.setTime(date);
            tvToDate.setText(displayDateFormat.format(toCalendar.getTime()));
            dateChanged = true;
        }
    }

    /**
     * Click handler for the playback panel buttons. Each path through it unchecks the play toggle
     * and stops the timer.
     */
    public void onClickPlayBackPanel(View view) {

        DatePickerDialog2.Builder builder = null;
        Calendar calendar = null;
        switch (view.getId()) {
            case R.id.img_from_date:
                builder = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder.setListener(fromDateListener);
                calendar = fromCalendar;
                break;
            case R.id.img_to_date:
                builder = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder.setListener(toDateListener);
                calendar = toCalendar;
                break;
            // The route button refetches only when the window is valid and the network is
            // available; only then is dateChanged cleared.
            case R.id.img_route:
                if (validateDateRange()) {
                    if (isInternetAvailable()) {
                        dateChanged = false;
                        fetchPlayBackData();
                    }

                }
                tgPlay.setChecked(false);
                stopPlayback();
                return;

            // Any other view only stops playback.
            default:
                tgPlay.setChecked(false);
                stopPlayback();
                return;
        }


        builder.setInitialDate(calendar.getTime());
        builder.setTheme(1);
        builder.setIs24HourTime(AppUtils.is24HourFormat(this));
        // The picker cannot go past the current moment in the zone that AppUtils supplies.
        builder.setMaxDate(AppUtils.getZonedCalendar(this).getTime());


        builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
        builder.build().show();

        // Unchecking and stopping after the picker opens means the replay is paused while a date
        // is chosen.
        tgPlay.setChecked(false);
        stopPlayback();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Handles both spinners, told apart by their view ids.
        switch (parent.getId()) {
            case R.id.sp_map_type:
                if (map == null) {
                    return;
                }
                getAppPreferences().setMapType(position);
                // Positions map to the standard GoogleMap constants: 1 normal, 4 hybrid, 2
                // satellite and 3 terrain.
                switch (position) {
                    case 0:
                        // normal
                        map.setMapType(1);
                        break;
                    case 1:
                        // hybrid
                        map.setMapType(4);
                        break;
                    case 2:
                        // satellite
                        map.setMapType(2);
                        break;
                    case 3:
                        // terrain
                        map.setMapType(3);
                        break;
                }
                break;
            case R.id.sb_speed:
                // Changing the speed while playing restarts the timer at the new interval, keeping
                // the position reached.
                if (tgPlay.isChecked()) {
                    stopPlayback();
                    startPlayback();
                }
                break;
        }
    }

    private AppCompatDialog settingsDialog;
    private String tooltipText = "";

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the settings dialog from the stored preferences and shows it, pausing any playback.
     * showPlaybackSettings must have built the dialog first.
     */
    void onSettingClick(View view) {
        geofenceCheck.setChecked(getAppPreferences().isGeofenceVisible());
        stoppageEdit.setText(String.valueOf(getAppPreferences().getStoppageLimit()));
        overSpeedEdit.setText(String.valueOf(getAppPreferences().getOverSpeedLimit()));
        if (!settingsDialog.isShowing()) {
            settingsDialog.show();
            overSpeedMinLabel.setText(tooltipText);
        }
        tgPlay.setChecked(false);
        stopPlayback();

        // Calling show on a dialog that is already showing has no further effect.
        settingsDialog.show();
        overSpeedMinLabel.setText(tooltipText);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a tag are ignored and keep the map's default click handling; every
        // tagged marker here carries a PlayStopItem from addStopMarker.
        if (marker.getTag() == null) {
            return false;
        }
        selectedMarker = marker;
        // Remembered so that SheetCallback can recentre the camera on this stop when the sheet
        // expands.
        PlayStopItem item = (PlayStopItem) marker.getTag();

        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        imgStop.setImageBitmap(markerIconHelper.createStoppageBitmap(item.getSTOPNO(), false));
        tvLocation.setText(item.getLOCATION());
        tvArrTime.setText(item.getARRIVAL());
        tvDepTime.setText(item.getDEPARTURE());
        tvDuration.setText(item.getDURATION());
        // The distance unit is the part of the speed unit before "/", so "km/h" shows as "km".
        tvDistance.setText(item.getDISTANCE().concat(" ").concat(item.getSpdUnit().split("/")[0]));
        tvAvgSpeed.setText(item.getAVGSPEED().concat(" ").concat(item.getSpdUnit()));
        tvAlert.setText(item.getNOOFALERT());
        tvParking.setText(item.getPARKING());
        tvTotalDistance.setText(item.getTOTALDISTANCE().concat(" ").concat(item.getSpdUnit().split("/")[0]));
        tvTotalDuration.setText(item.getTOTALDURATION());


        // Returning false keeps the map's default marker click behaviour as well.
        return false;
    }
}
