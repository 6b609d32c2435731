/*
 * RxJava SingleObserver for WeaponTracking's tooltip request. onSubscribe stores the Disposable in
 * the fragment. onSuccess copies the first data row into the fragment's string fields, writes them
 * into its text views, and expands the bottom sheet and action bar. onError hides the progress bar
 * and toasts a server error.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import app.core.network.api.model.ApiResponse;

import org.json.JSONObject;

class WeaponTooltipCallback implements SingleObserver {
    final WeaponTracking weaponTracking;

    @Override
    public void onSuccess(Object o) {
        // The raw SingleObserver delivers Object, so the result is cast to ApiResponse.
        ApiResponse jsonObject = (ApiResponse) o;
        weaponTracking.progressBar.setVisibility(View.INVISIBLE);
        if (jsonObject != null)
            try {
                if ("SUCCESS".equals(jsonObject.status)) {
                    // When data is empty, the fields keep their previous values and the text views
                    // below are refilled with them.
                    if (jsonObject.data.size() > 0) {
                        // The Gson row is serialized again and parsed with org.json; a missing key
                        // makes getString throw, fields assigned before that key keep their new
                        // values, and the catch shows "error".
                        JSONObject dataobj = new JSONObject(jsonObject.data.get(0).toString());
                        weaponTracking.vehicleNo = dataobj.getString("VEHICLE_NUMBER");
                        weaponTracking.subtitle = dataobj.getString("DATA_RECEIVED_TIME");
                        weaponTracking.placeholderOne = dataobj.getString("TRAVELDURATION");
                        weaponTracking.placeholderTwo = dataobj.getString("TRAVELDISTANCE");
                        weaponTracking.placeholderThree = dataobj.getString("STOPDURATION");
                        weaponTracking.placeholderFour = dataobj.getString("LOCATION");
                        // Speed and unit are joined without a space, so "40" and "km/h" become
                        // "40km/h".
                        weaponTracking.placeholderFive = dataobj.getString("SPEED") + dataobj.getString("SPEEDUNIT");
                        weaponTracking.driverInfo = dataobj.getString("DRIVER_INFO");
                    }

                    weaponTracking.tvLocation.setText(weaponTracking.placeholderFour);
                    weaponTracking.tvDistance.setText(weaponTracking.placeholderTwo);
                    weaponTracking.tvDuration.setText(weaponTracking.placeholderOne);
                    weaponTracking.tvStandBy.setText(weaponTracking.placeholderThree);
                    weaponTracking.tvSpeed.setText(weaponTracking.placeholderFive);
                    weaponTracking.setBottomSheetExpanded(true);
                    weaponTracking.updateActionBar(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(weaponTracking.getActivity(), "error");
            }
    }

    WeaponTooltipCallback(WeaponTracking weaponTracking) {
        this.weaponTracking = weaponTracking;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored so that the fragment can dispose the pending request.
        weaponTracking.subscription = disposable;
    }

    @Override
    public void onError(Throwable e) {
        weaponTracking.progressBar.setVisibility(View.INVISIBLE);
        weaponTracking.showToast(weaponTracking.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
