package com.taltator.flitrack.vts.fragments;

import android.view.View;

import b.h.a.a.c.b_2;

import c.a.j;

import com.taltator.flitrack.vts.models.DriverBean;

import java.util.ArrayList;

/**
 * Handles the driver list request. It keeps the disposable on the fragment so the fragment can
 * dispose of it.
 */
class DriverInfoCallback implements j {
    final DriverInfoFragment fragment;

    DriverInfoCallback(DriverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.b_2 disposable) {
        fragment.disposable = disposable;
    }

    @Override
    public void a(Object o) {
        b_2 response = (b_2) o;
        // Both success and error stop the refresh spinner and hide the progress bar, so neither is
        // left showing.
        if (fragment.swipeRefresh.b()) {
            fragment.swipeRefresh.a(false);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if (response.c().equals("SUCCESS")) {
            ArrayList<DriverBean> drivers = (ArrayList<DriverBean>) response.a();
            // An empty result leaves the adapter untouched, and loadDriverInfo has already cleared
            // it before the request.
            if (drivers.size() > 0) {
                fragment.driverAdapter.setDrivers(drivers);
            }
        } else {
            fragment.showServerError();
        }
    }

    @Override
    public void a(Throwable throwable) {
        if (fragment.swipeRefresh.b()) {
            fragment.swipeRefresh.a(false);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
