package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.v7.app.l;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.TooltipItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.concurrent.TimeUnit;

/**
 * Map screen for one vehicle. It polls that vehicle's tooltip data and draws a marker from it.
 */
public class FindMyVehicleDetail extends BaseActivity implements e_2 {

    c_2 googleMap = null;
    /**
     * Released by disposeRequests in onDestroy. It is null-checked there.
     */
    c.a.b.b_2 disposable;
    ImageView toolbarRightIcon;
    l alertDialog;
    IconResolver markerIconHelper;
    private String vehicleId;

    /**
     * googleMap is assigned only by the map-ready callback a(c_2), so it is null until the map is
     * ready.
     */
    void showVehicleMarker(TooltipItem item) {
        h markerOptions = new h();
        // The title is "At " followed by the location text.
        markerOptions.b("At " + item.getLOCATION());
        markerOptions.a(new LatLng(item.getLAT(), item.getLON()));
        markerOptions.a(com.google.android.gms.maps.model.b_2.a(
                markerIconHelper.getVehicleIcon(item.getVEHICLETYPE(), item.getVEHICLESTATUS())));
        // ANGLE arrives as text, and a non-numeric value throws NumberFormatException.
        markerOptions.a(Float.parseFloat(item.getANGLE()));
        googleMap.a(markerOptions);
        googleMap.a(com.google.android.gms.maps.b_2.a(new LatLng(item.getLAT(), item.getLON()), 15.6F));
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

        if (getIntent() != null) {
            vehicleId = getIntent().getStringExtra("VehicleId");
            // The arguments are 0L and 30 * 1000 = 30,000 in TimeUnit.MILLISECONDS, so the
            // interval is 30 seconds with the first value at 0.
            c.a.e_2.a(0L, 30 * 1000, TimeUnit.MILLISECONDS)
                    .b(c.a.h.b_2.b())
                    .a(c.a.a.b.b_2.a())
                    .a(new CallTimerObserver(FindMyVehicleDetail.this, vehicleId));
        }


        // A map setup failure is logged, and googleMap stays null.
        try {
            if (googleMap == null)

                ((SupportMapFragment) e()
                        .a(R.id.map))
                        .a(FindMyVehicleDetail.this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FindmyVehicleDetail", "initializeMap" + e.getMessage());
        }


        toolbarRightIcon.setOnClickListener(new FindMyVehicleDetailClickListener(FindMyVehicleDetail.this));


    }


    public void disposeRequests() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void a(c_2 mapReady) {

        googleMap = mapReady;
        googleMap.a(0, 16, 0, 16);

    }

    /**
     * Unlike FindMyVehicle.showVehicleTooltip, this does not set the loading indicator, so the
     * periodic refreshes run without it.
     */
    public void loadToolTipData(String vehcileID) {

        if (isInternetAvailable()) {
            getApiService().getToolTipData("getToolTipData",
                    getSession().getUserId(),
                    vehcileID,
                    "VTS")
                    .a(c.a.a.b.b_2.a())
                    .b(c.a.h.b_2.b())
                    .a(new TooltipObserver(FindMyVehicleDetail.this));
        } else {
            showNoInternetDialog();
        }
    }


    /**
     * disposeRequests runs after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        disposeRequests();
    }


    /**
     * Same confirmation flow as FindMyVehicle.showLogoutDialog, but the response goes to
     * LogoutCallback3.
     */
    public void showLogoutDialog() {

        try {
            l.a_2 builder = new l.a_2(this, R.style.MyDialogStyle);

            builder.b(getString(R.string.log_out));
            builder.a(getString(R.string.are_you_sure_want_to_log_out));

            builder.b(getString(R.string.yes), (dialog, which) -> {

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
                       .a(new LogoutCallback3(FindMyVehicleDetail.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showToast(getString(R.string.no_internet));
                }

            });
            builder.a(getString(R.string.no), (dialog, which) -> dialog.dismiss());

            alertDialog = builder.a();

            alertDialog.show();

        } catch (Exception e) {
        }
    }
}
