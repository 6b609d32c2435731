/*
 * Receives the time-zone list from a reactive single request and loads it into the add-device
 * screen's time-zone selector. On a successful response each entry becomes a spinner item, the
 * adapter's items are replaced and the searchable selector is opened for spTimeZone. An
 * unsuccessful response or an error shows the activity's server error instead.
 */
package com.taltator.flitrack.vts.main;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.SingleObserver;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.TimeZoneBean;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class AddDeviceTimeZoneCallback implements SingleObserver<ApiResponse<ArrayList<TimeZoneBean>>> {
    final AddDeviceActivity activity;

    AddDeviceTimeZoneCallback(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable b) {

    }

    @Override
    public void onSuccess(ApiResponse<ArrayList<TimeZoneBean>> bean) {
        if (bean.isSuccess()) {
            ArrayList<AddDeviceSpinnerItem> list = new ArrayList<>();
            // If the call succeeds but returns an empty list, the adapter and the selector are
            // left alone and no message is shown, so the earlier items stay.
            if (bean.getData().size() > 0) {
                for (TimeZoneBean timeZoneBean : bean.getData()) {
                    // Each spinner item takes the zone's value as its first argument and its
                    // display name as its second.
                    list.add(new AddDeviceSpinnerItem(timeZoneBean.getTimezoneValue(), timeZoneBean.getTimezoneName()));
                }
                // The items are set before the selector opens so that it shows the new list.
                activity.timeZoneAdapter.setItems(list);
                activity.genericSelectorWithSearch(activity.spTimeZone);
            }

        }else {
            activity.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.showServerError();
    }

}
