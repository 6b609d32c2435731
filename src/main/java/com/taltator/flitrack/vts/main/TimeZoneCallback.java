/*
 * Receives the time-zone list for the edit-device screen from an RxJava single, loads it into the
 * time-zone spinner and reselects the device's saved zone. An unsuccessful response or an error
 * calls the activity's onRequestFailed.
 */
package com.taltator.flitrack.vts.main;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.TimeZoneBean;

import java.util.ArrayList;

class TimeZoneCallback implements SingleObserver {
  final EditGpsDevice device;

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(Object data) {
    ApiResponse timeZoneResponse = (ApiResponse) data;
    if (timeZoneResponse.isSuccess()) {
      ArrayList<AddDeviceSpinnerItem> addDeviceSpinnerItems = new ArrayList<>();
      // A successful but empty list changes nothing and reports no failure. Each item pairs the
      // zone value with its display name. Items are set on the adapter before the selection call,
      // so the selection runs against the new list.
      if (((ArrayList<TimeZoneBean>) timeZoneResponse.getData()).size() > 0) {
        for (TimeZoneBean timeZoneBean : (ArrayList<TimeZoneBean>) timeZoneResponse.getData()) {
          addDeviceSpinnerItems.add(
              new AddDeviceSpinnerItem(timeZoneBean.getTimezoneValue(), timeZoneBean.getTimezoneName()));
        }
        this.device.timeZoneAdapter.setItems(addDeviceSpinnerItems);
        EditGpsDevice.setSpinnerSelection(this.device, device.spTimeZone,
            this.device.gpsDeviceItem.getTimeZone());
      }
    } else {
      this.device.onRequestFailed();
    }
  }

  TimeZoneCallback(EditGpsDevice device) {
    this.device = device;
  }

  @Override
  public void onSubscribe(Disposable disposable) {

  }

  @Override
  public void onError(Throwable throwable) {
    device.onRequestFailed();
  }
}
