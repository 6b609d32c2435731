/*
 * Base class for fragments that host a Google map in the R.id.map_container child slot.
 * onViewCreated finds or adds a SupportMapFragment, and onResume requests the map asynchronously
 * until one has arrived. onMapReady stores it, enables zoom controls, centers the camera and then
 * hands over to the subclass's onMapSetup. Subclasses need a layout containing map_container, and
 * map stays null until onMapReady runs.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.globalgps.vts.R;

public abstract class BaseMapFragment extends Fragment implements OnMapReadyCallback {

    protected FragmentActivity activity;
    private AppPreferences prefs;
    private SupportMapFragment mapFragment;
    public GoogleMap map;
    private IconResolver progressHelper;

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the map only while none is held, so later resumes reuse the stored instance;
        // onViewCreated must already have set mapFragment.
        if (map==null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        // Reuses an existing child map fragment, for example one restored by the child fragment
        // manager, instead of adding a second one into the same container.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map_container, mapFragment);
            ft.commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        super.onAttach(context);
        prefs = new AppPreferences(getActivity());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Starting camera at latitude 21.0, longitude 78.0 and zoom 4, applied before the subclass
        // hook so onMapSetup can move it afterwards.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.0, 78.0), 4));
        onMapSetup();
    }

    protected abstract void onMapSetup();

    public void showToast(String infoMsg){
        AppUtils.showToast(getActivity(), infoMsg);
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public IconResolver getProgressHelper(){
        if (progressHelper==null)progressHelper = new IconResolver(getActivity());
        return progressHelper;
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }
}
