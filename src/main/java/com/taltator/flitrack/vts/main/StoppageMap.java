/*
 * Shows one stop of a vehicle on a map. onCreate reads the position and vehicle number from the
 * intent and asks for the map. onMapReady then applies the saved map type and traffic setting,
 * drops a titled marker and zooms to it. The map-type spinner stores each choice in the
 * preferences and applies it once the map exists.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.MySupportMapFragment;
import com.taltator.globalgps.vts.R;

public class StoppageMap extends BaseActivity
        implements OnMapReadyCallback, AdapterView.OnItemSelectedListener {

    private GoogleMap googleMap;
    private LatLng vehicleLatLng;
    private String vehicleNo;

    private Spinner mapTypeSpinner;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before setSelection, because onItemSelected returns early while
        // googleMap is null and would not apply the saved type.
        this.googleMap = googleMap;

        try {
            if (this.googleMap != null)
                mapTypeSpinner.setSelection(getPrefs().getMapType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        if (getPrefs().isTrafficEnabled()) this.googleMap.setTrafficEnabled(true);


        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(vehicleLatLng);
        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_balloon_stop));
        markerOptions.title(vehicleNo);
        Marker marker = this.googleMap.addMarker(markerOptions);

        // The camera zooms to level 13.6 over the stop, and StoppageMapCallback receives the new
        // marker as the animation's callback.
        this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(vehicleLatLng, 13.6f),
                new StoppageMapCallback(this, marker));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stooppage_map);

        ViewGroup playbackPanel = findViewById(R.id.playbackPanel);
        mapTypeSpinner = findViewById(R.id.spinnerMapType);
        mapTypeSpinner.setAdapter(new MapTypeAdapter(this));
        mapTypeSpinner.setOnItemSelectedListener(this);
        // The playback controls in this layout are hidden; only the stop is shown.
        playbackPanel.setVisibility(View.GONE);
        initViews();
        initListeners();

        setupMapFragment();

        Intent intent = getIntent();

        // Missing extras default to 0, so an intent without a position puts the marker at latitude
        // 0, longitude 0.
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        vehicleNo = intent.getStringExtra("vehicleNo");

        vehicleLatLng = new LatLng(latitude, longitude);

        updateTitle(vehicleNo);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (googleMap == null) return;

        // The position is saved before the switch, so the next onMapReady restores the same
        // spinner entry. Positions 0 to 3 map to type codes 1, 4, 2 and 3, so spinner order
        // differs from code order; positions above 3 are saved but change nothing.
        getPrefs().setMapType(position);
        switch (position) {
            case 0:
                googleMap.setMapType(1);
                break;
            case 1:
                googleMap.setMapType(4);
                break;
            case 2:
                googleMap.setMapType(2);
                break;
            case 3:
                googleMap.setMapType(3);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The toolbar shows the vehicle number, with a back arrow.
     */
    @Override
    public void initViews() {
        setupToolbar();
        showBackButton();
    }

    public void setupMapFragment() {
        try {
            // The map is requested only while none is held; onMapReady later reads vehicleLatLng
            // and vehicleNo, which onCreate sets further down.
            if (googleMap == null)
                ((MySupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
