/*
 * Handles the one driver-list response for DriverInfoFragment by writing into that fragment's
 * fields. onSubscribe passes the Disposable to the fragment so it can be cancelled when the view
 * is torn down, and both outcomes stop the loading indicators first.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.SingleObserver;

import com.taltator.flitrack.vts.models.DriverBean;

import java.util.ArrayList;

class DriverInfoCallback implements SingleObserver {
    final DriverInfoFragment fragment;

    DriverInfoCallback(DriverInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        fragment.disposable = disposable;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Either spinner may be active, depending on whether a pull or the initial load started
        // the request.
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if ("SUCCESS".equals(response.getStatus())) {
            ArrayList<DriverBean> drivers = (ArrayList<DriverBean>) response.getData();
            // An empty list leaves the adapter as it is, and loadDriverInfo has already cleared
            // it.
            if (drivers.size() > 0) {
                fragment.driverAdapter.setDrivers(drivers);
            }
        } else {
            fragment.showServerError();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.showServerError();
    }
}
