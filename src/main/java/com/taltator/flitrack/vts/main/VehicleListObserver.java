/*
 * Observer for the vehicle list request. It hands the response data, as an untyped ArrayList, to
 * FindMyVehicle.setVehicleList; on error it stops loading, shows the no-data state and logs the
 * message.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class VehicleListObserver implements Observer {
    final FindMyVehicle vehicle;

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Unlike onError, onNext does not call setLoading(false) itself.
        vehicle.setVehicleList((ArrayList) response.getData());
    }

    @Override
    public void onError(Throwable e) {
        vehicle.setLoading(false);
        vehicle.showNoData();
        Log.e("error", String.valueOf(e.getMessage()));
    }

    @Override
    public void onSubscribe(Disposable b) {

    }

    @Override
    public void onComplete() {

    }

    VehicleListObserver(FindMyVehicle vehicle) {
        this.vehicle = vehicle;
    }
}
