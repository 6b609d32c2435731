/*
 * Shows parked objects on a clustered Google map, with a searchable list in a bottom sheet, and
 * keeps the parking service in step with the parked objects stored locally. onCreate sets up the
 * list, watches the database for violating and parked objects, and sizes the bottom sheet.
 * onMapReady then sets up clustering and starts a poll that calls loadParkingData every 30
 * seconds, and ParkingDataObserver writes each result back into the shared fields. Switching an
 * object's park toggle writes to the database, and those stored rows decide whether ParkingService
 * runs.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.ViewGroup;

import com.google.maps.android.clustering.ClusterManager;

import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.taltator.flitrack.vts.adapters.ParkingObjectAdapter;
import com.taltator.flitrack.vts.extra.ForegroundBackgroundListener;
import com.taltator.flitrack.vts.extra.ParkingMarkerRenderer;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDao;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ParkingMapActivity extends BaseActivity implements OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<ParkingObjectBean>, ClusterManager.OnClusterItemClickListener<ParkingObjectBean>,
        ParkingObjectAdapter.ParkingObjectListener {

    RecyclerView rvObject;
    Toolbar toolbar;
    /**
     * Holds the last search text. Each refresh passes it to the adapter, so a new response keeps
     * the current filter.
     */
    String searchQuery = "";
    /**
     * Holds the ids to highlight as violating, taken from the intent extra and from the database.
     * The database observer adds only ids that are not already present.
     */
    ArrayList<Integer> violationObjectIds;
    ArrayList<ParkingObjectBean> parkingObjects;
    /**
     * Handle of the 30-second poll. MapRefreshObserver sets it and onDestroy disposes it.
     */
    Disposable disposable;
    /**
     * Peek height of the bottom sheet in pixels. It is reused as the map's bottom padding, so the
     * camera fits objects above the sheet.
     */
    private double bottomSheetPeekHeight;
    ParkingObjectAdapter objectAdapter;
    ClusterManager<ParkingObjectBean> clusterManager;
    ParkingMarkerRenderer mapZoomHelper;
    /**
     * Set once the camera has been fitted to the first non-empty response; later refreshes leave
     * the camera where it is.
     */
    boolean hasFitBounds;
    GoogleMap googleMap;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_parking_map);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getLifecycle().addObserver(new ForegroundBackgroundListener(this));

        if (getSupportActionBar() != null) {
            final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.PARKING_MODE);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_parking);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        violationObjectIds = new ArrayList<>();
        parkingObjects = new ArrayList<>();

        objectAdapter = new ParkingObjectAdapter(this, this);
        rvObject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvObject.setAdapter(objectAdapter);

        ParkingObjectDao parkingObjectDao = getAppDatabase().parkingObjectDao();
        ((ParkingObjectDaoImpl) parkingObjectDao).getViolatingObjects().observe(this, detailList -> {
            if (detailList != null && detailList.size() > 0) {
                for (ParkingObjectDetail detail : detailList) {
                    if (!violationObjectIds.contains(detail.getObjectId()))
                        violationObjectIds.add(detail.getObjectId());
                }
                // The data is set again so the adapter marks the new violating ids while keeping
                // the current search.
                objectAdapter.setData(parkingObjects, violationObjectIds, searchQuery);
            }
        });

        if (getIntent() != null) {
            // These ids are sent by the view-on-map button in ParkingViolationActivity.
            int[] ids = getIntent().getIntArrayExtra("violationObjectId");

            if (ids != null) {
                for (int i : ids) {
                    violationObjectIds.add(i);
                }
            }
        }

        ((ParkingObjectDaoImpl) parkingObjectDao).getAllObjects().observe(this, parkingObjectDetails -> {
            // Every change to the stored parked objects is copied into preferences for
            // ParkingService, which sends this JSON with each violation check.
            ArrayList<String> objectIds;
            JSONArray objectDataArray = new JSONArray();

            if (parkingObjectDetails != null && parkingObjectDetails.size() > 0) {
                objectIds = new ArrayList<>();

                try {
                    for (ParkingObjectDetail detail : parkingObjectDetails) {
                        objectIds.add(String.valueOf(detail.getObjectId()));

                        // Each field is written as a string; for example, object id 12 becomes
                        // "12". ParkingService compares ids in this string form.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("object_id", String.valueOf(detail.getObjectId()));
                        jsonObject.put("lat", String.valueOf(detail.getLat()));
                        jsonObject.put("lon", String.valueOf(detail.getLon()));
                        jsonObject.put("imei_no", detail.getImeiNo());
                        objectDataArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    // If a put fails, the entries built so far are still saved below.
                    e.printStackTrace();
                }

                getAppPreferences().setParkingObjectIds(objectIds);
                getAppPreferences().setParkingObjectData(objectDataArray.toString());
                getAppPreferences().setServiceStatus(true);

                // This runs on every change. If the service is already running, only
                // onStartCommand runs again, so its polling is not started twice. On Android O and
                // later it has to start as a foreground service, which ParkingService does in its
                // onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForegroundService(new Intent(this, ParkingService.class));
                else startService(new Intent(this, ParkingService.class));
            } else if (getAppPreferences().isServiceStatus()) {
                // With no parked objects left, this clears the stored ids and JSON and stops the
                // service, but only when the service was marked as running.
                getAppPreferences().getParkingObjectIds().clear();
                getAppPreferences().setParkingObjectData(null);

                stopService(new Intent(this, ParkingService.class));
                getAppPreferences().setServiceStatus(false);
            }
        });

        try {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((ViewGroup) findViewById(R.id.bottom_sheet));
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int deviceHeight = displaymetrics.heightPixels;

            // For example, a screen 1920 px tall gives 1920 / 2.7 ≈ 711 px.
            bottomSheetPeekHeight = (double) deviceHeight / 2.7;
            bottomSheetBehavior.setPeekHeight((int) bottomSheetPeekHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Map is ready: apply the map type, set up clustering and start polling
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Saved map type to the map's type value: normal, hybrid, satellite, terrain
        switch (getAppPreferences().getMapType()) {
            case 0:
                this.googleMap.setMapType(1);
                break;
            case 1:
                this.googleMap.setMapType(4);
                break;
            case 2:
                this.googleMap.setMapType(2);
                break;
            case 3:
                this.googleMap.setMapType(3);
                break;
            // Any other saved value leaves the map's default type in place.
            default:
                break;
        }

        // The cluster manager is created here, before polling starts, so ParkingDataObserver
        // always finds both the cluster manager and the map.
        clusterManager = new ClusterManager<>(this, googleMap);

        mapZoomHelper = new ParkingMarkerRenderer(this, googleMap, clusterManager);
        clusterManager.setRenderer(mapZoomHelper);

        // The cluster manager handles marker taps and passes them on to onClusterClick and
        // onClusterItemClick.
        googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener<ParkingObjectBean>) this);
        clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener<ParkingObjectBean>) this);

        googleMap.setPadding(0, 0, 0, (int) bottomSheetPeekHeight);

        // This replaces the idle listener set above. It turns clustering on at zoom 14.6 or below
        // and then reclusters, so at zoom 15, for example, every object gets its own marker.
        googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) () -> {
            boolean isZoomLevel = googleMap.getCameraPosition().zoom <= 14.6;

            mapZoomHelper.setClusteringEnabled(isZoomLevel);
            clusterManager.cluster();
        });

        // The progress indicator stays up until the first response reaches ParkingDataObserver.
        showProgress(true);
        try {
            // With an initial delay of 0 the data loads at once, then every 30 000 ms; the ticks
            // are delivered on the main thread.
            Observable.interval(0L, 30 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MapRefreshObserver(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadParkingData() {
        // A fresh builder is made for each request, so the fitted bounds cover only the latest
        // objects.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        // The request runs on an io thread and the response is delivered on the main thread, where
        // ParkingDataObserver changes the views and the map.
        getApiService().getParkingMapObjectData("getParkingMapObjectData", getAppPreferences().getUserId(),
                null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParkingDataObserver(this, bounds));
    }

    @Override
    public void onObjectClick(int position, ParkingObjectBean selectedObject) {
        // Zoom 15.6 is above the 14.6 clustering threshold, so the chosen object is drawn on its
        // own once the camera settles.
        if (googleMap != null) {
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(selectedObject
                    .getPosition(), 15.6f));
        }
    }

    @Override
    public void onParkSwitch(int position, ParkingObjectBean selectedObject, boolean isChecked) {
        // Copies the fields the database row needs, including position and IMEI, which later go
        // into the JSON that ParkingService sends.
        ParkingObjectDetail objectDetail = new ParkingObjectDetail();
        objectDetail.setObjectId(selectedObject.getObjectId());
        objectDetail.setObjectNumber(selectedObject.getObjectNumber());
        objectDetail.setParked(isChecked);
        objectDetail.setLat(selectedObject.getLat());
        objectDetail.setLon(selectedObject.getLon());
        objectDetail.setImeiNo(selectedObject.getImeiNo());

        // Checking the switch stores the object as parked, and unchecking removes its row; the
        // getAllObjects observer in onCreate reads these rows to start or stop ParkingService.
        Callable<Object> callable = isChecked ?
                () -> ((ParkingObjectDaoImpl) getAppDatabase().parkingObjectDao()).insertParkingObject(objectDetail)
                : () -> ((ParkingObjectDaoImpl) getAppDatabase().parkingObjectDao()).deleteParkingObject(objectDetail);

        // The database work runs on an io thread, and its result is not used.
        Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // Cluster tapped: zoom to fit its items
    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster<ParkingObjectBean> cluster) {
        // The bounds cover every item in the tapped cluster, and the camera is animated to them
        // with 100 px of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ParkingObjectBean item : cluster.getItems())
            builder.include(item.getPosition());

        com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder
                .build(), 100);
        googleMap.animateCamera(cameraUpdate);

        // Returning true consumes the tap, so the cluster manager's default handling does not run
        // as well.
        return true;
    }

    // Single cluster item tapped
    @Override
    public boolean onClusterItemClick(ParkingObjectBean parkingObjectBean) {
        // Returning true consumes the tap, so tapping a single object does nothing more.
        return true;
    }

    @Override
    public void onBackPressed() {
        searchView.clearFocus();

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // The search view is kept in a field so onBackPressed and the query listener can clear its
        // focus.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setQueryHint(getString(R.string.enter_vehicle_number));

        searchView.setOnQueryTextListener(new SearchQueryListener());
        SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.WHITE);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // While this flag is false, ParkingService opens ParkingViolationActivity on a violation
        // instead of posting notifications.
        ReportConstants.enabled = false;
        // Stops the 30-second poll that onMapReady started.
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * Filters the list as the user types or submits. It also saves the text in searchQuery, so
     * later data refreshes keep the same filter.
     */
    private class SearchQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String newText) {
            searchQuery = newText;
            objectAdapter.getFilter().filter(newText);

            // Submitting also removes focus from the field, while typing keeps it.
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            searchQuery = newText;
            objectAdapter.getFilter().filter(newText);

            return true;
        }
    }
}
