/*
 * Shows one alert on a map. onCreate builds the screen with the playback panel hidden and a
 * map-type spinner, then requests the map asynchronously. When onMapReady delivers the map, the
 * saved map type is restored and the alert's coordinates and text are read from the launching
 * Intent. A red triangle marker with a custom info window is placed there and the camera zooms in.
 * The spinner saves the chosen type to preferences and applies it, but only once the map exists.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.MySupportMapFragment;
import com.taltator.globalgps.vts.R;

public class AlertMap extends BaseActivity implements OnMapReadyCallback,
        AdapterView.OnItemSelectedListener {
    private Spinner mapTypeSpinner;

    /**
     * Null until onMapReady. Both initMap and onItemSelected test it to decide whether the map is
     * ready.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stooppage_map);
        initToolbar();
        initActionBar();
        ViewGroup mRootRelativeLayout = (ViewGroup) findViewById(R.id.playbackPanel);
        mapTypeSpinner = (Spinner) findViewById(R.id.spinnerMapType);
        mapTypeSpinner.setAdapter(new MapTypeAdapter(AlertMap.this));
        mapTypeSpinner.setOnItemSelectedListener(this);
        // The layout includes a playback panel that is hidden here; nothing else in this class
        // shows it again.
        mRootRelativeLayout.setVisibility(View.GONE);
        initMap();
    }


    /**
     * Requests the map only when none is held yet, so a repeated call does not trigger a second
     * onMapReady. A missing or differently typed fragment ends in the catch and leaves the map
     * null.
     */
    public void initMap() {
        try {
            if (googleMap == null) {
                ((MySupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Selections made before the map is ready are neither saved nor applied. Positions 0 to 3
        // give normal, hybrid, satellite and terrain. Any other position is still stored but
        // leaves the map type unchanged.
        if (googleMap != null) {
            getPreferenceHelper().setMapType(position);
            switch (position) {
                case 0:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 1:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case 2:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case 3:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        try {
            if (this.googleMap != null) {
                // If the stored index differs from the current selection, the spinner calls
                // onItemSelected, which now finds the map set and applies the saved type.
                mapTypeSpinner.setSelection(getPreferenceHelper().getMapType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        Intent selectedItem = getIntent();
        // Missing Lat or Lon extras default to 0.0, so the marker would be placed at latitude and
        // longitude zero rather than the call failing.
        Double lat = selectedItem.getDoubleExtra("Lat", 0.0);
        Double lng = selectedItem.getDoubleExtra("Lon", 0.0);

        String vehicleNo = selectedItem.getStringExtra("VehicleNo");
        String alertType = selectedItem.getStringExtra("alerttype");
        String location = selectedItem.getStringExtra("Location");
        String alertDatetime = selectedItem.getStringExtra("alertdatetime");
        String caption1=selectedItem.getStringExtra("connectedentity");

        setToolbarTitle(vehicleNo);


        Marker alertMarker;
        alertMarker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.alert_triangle_red)));
        LayoutInflater li = LayoutInflater.from(this);
        View infoWindow = li.inflate(R.layout.lay_info_window, null);
        TextView TV_SequenceNo = (TextView) infoWindow.findViewById(R.id.tv_location);
        TextView TV_FromTime = (TextView) infoWindow.findViewById(R.id.tv_alerttype);
        TextView TV_ToTime = (TextView) infoWindow.findViewById(R.id.tv_alertdatetime);
        // The adapter receives the inflated view before its text views are filled; the lines below
        // write into that same view object.
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this, infoWindow));
        TV_SequenceNo.setText(location);
        TV_FromTime.setText(caption1);
        // The middle line is the entity, a tab-dash-tab separator, then the alert type. For entity
        // X and type Y it reads X, tab, dash, tab, Y.
        TV_FromTime.append("\t-\t");
        TV_FromTime.append(alertType);
        TV_ToTime.setText(alertDatetime);

        // Centres the camera on the alert at zoom 13.6. The callback object, built with the
        // marker, is notified by the map when the animation finishes or is cancelled.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13.6F), new MarkerCancelCallback(this, alertMarker));
    }
}
