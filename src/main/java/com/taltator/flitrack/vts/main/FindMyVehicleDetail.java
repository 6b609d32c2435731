/*
 * Map screen that follows one vehicle. The vehicle id from the intent drives a timer that fires at
 * once and then every 30 seconds, and each tick asks for that vehicle's tooltip data. A tooltip
 * given to setToolTip is drawn as a single marker at its position, rotated by its angle and using
 * an icon chosen by vehicle type and status. The map arrives asynchronously through onMapReady,
 * and showVehicleMarker does nothing until it has. onDestroy calls disposeRequests, and the
 * toolbar's right icon leads to a logout confirmation like FindMyVehicle's.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.TooltipItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FindMyVehicleDetail extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady. showVehicleMarker checks it, so tooltips that arrive before the map
     * is ready are dropped rather than queued.
     */
    GoogleMap googleMap = null;
    /**
     * Disposed in onDestroy when set; disposeRequests skips it while it is null.
     */
    Disposable disposable;
    ImageView toolbarRightIcon;
    AlertDialog alertDialog;
    IconResolver markerIconHelper;
    private String vehicleId;

    /**
     * Replaces whatever is on the map with one marker and animates the camera to zoom 15.6 on it.
     */
    void showVehicleMarker(TooltipItem item) {
        if (googleMap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("At " + item.getLOCATION());
        markerOptions.position(new LatLng(item.getLAT(), item.getLON()));
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(
                markerIconHelper.getVehicleIcon(item.getVEHICLETYPE(), item.getVEHICLESTATUS())));
        // ANGLE must parse as a float. A null, empty or non-numeric value makes Float.parseFloat
        // throw before the map is cleared, so the previous marker stays.
        markerOptions.rotation(Float.parseFloat(item.getANGLE()));
        // Clearing first keeps one marker at a time; otherwise each 30-second update would leave
        // another marker behind.
        googleMap.clear();
        googleMap.addMarker(markerOptions);
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLAT(), item.getLON()), 15.6F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_vehicle_detail);
        setStatusBarColor("#000000");
        setupToolbar();
        showBackButton();
        setToolbarTitle("Find My Vehicle");

        markerIconHelper = new IconResolver(FindMyVehicleDetail.this);
        toolbarRightIcon = (ImageView) findViewById(R.id.ivToolbarRightIcon);

        // The timer starts only when an intent is present, and a missing VehicleId extra is passed
        // on as null.
        if (getIntent() != null) {
            vehicleId = getIntent().getStringExtra("VehicleId");
            // An initial delay of 0 sends the first tick at once, then one every 30 000 ms. Ticks
            // reach CallTimerObserver on the main thread.
            Observable.interval(0L, 30 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallTimerObserver(FindMyVehicleDetail.this, vehicleId));
        }


        try {
            // getMapAsync is called only while googleMap is still null. A missing map fragment is
            // caught and logged, and the screen then never gets a map.
            if (googleMap == null)

                ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map))
                        .getMapAsync(FindMyVehicleDetail.this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FindmyVehicleDetail", "initializeMap" + e.getMessage());
        }


        toolbarRightIcon.setOnClickListener(new FindMyVehicleDetailClickListener(FindMyVehicleDetail.this));


    }


    /**
     * Timer tick: asks for the vehicle's current location (its tooltip data).
     */
    void callLocation(String vehicleId) {
        loadToolTipData(vehicleId);
    }

    /**
     * Receives one tooltip of the reply and shows it as the vehicle's marker.
     */
    void setToolTip(TooltipItem item) {
        showVehicleMarker(item);
    }

    /**
     * Can be called more than once, because disposing an already disposed Disposable has no
     * effect.
     */
    public void disposeRequests() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onMapReady(GoogleMap mapReady) {

        googleMap = mapReady;
        // The padding is in pixels and moves the map's controls and camera centre inward by 16 at
        // the top and bottom.
        googleMap.setPadding(0, 16, 0, 16);

    }

    /**
     * Unlike FindMyVehicle.showVehicleTooltip, this does not call setLoading. Offline, every
     * 30-second tick shows the no-internet dialog again.
     */
    public void loadToolTipData(String vehcileID) {

        if (isInternetAvailable()) {
            getApiService().getTooltipItems("getToolTipData",
                    getSession().getUserId(),
                    vehcileID,
                    "VTS")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new TooltipObserver(FindMyVehicleDetail.this));
        } else {
            showNoInternetDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Runs after super.onDestroy and disposes whatever subscription disposable holds, so it
        // does no more work once the screen is gone.
        disposeRequests();
    }


    /**
     * Same confirmation flow as FindMyVehicle.showLogoutDialog, but the response goes to
     * FindMyVehicleDetailLogoutCallback.
     */
    public void showLogoutDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);

            builder.setTitle(getString(R.string.log_out));
            builder.setMessage(getString(R.string.are_you_sure_want_to_log_out));

            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

                // Offline, Yes only shows a toast, and no logout request is made.
                if (isInternetAvailable()) {

                    try {
                        setLoading(true);
                        getApiService().doLogout("doLogout",
                                getSession().getUserName(),
                                "VTS",
                                getSession().getLoginId(),
                                "Logout",
                                "0",
                                "Overview",
                                0,
                                getSession().getIpAddress())
                       .enqueue(new FindMyVehicleDetailLogoutCallback(FindMyVehicleDetail.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showToast(getString(R.string.no_internet));
                }

            });
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());

            alertDialog = builder.create();

            alertDialog.show();

        } catch (Exception e) {
        }
    }
}
