/*
 * Receives the immobilizer and security status for ImmobilizeActivity and stores both values
 * before redrawing its panels. A failed call or an unsuccessful reply sets showProgress and shows
 * the error dialog.
 */
package com.taltator.flitrack.vts.main;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.SingleObserver;

import com.taltator.flitrack.vts.models.StatusCommandBean;
import io.reactivex.disposables.Disposable;

class CommandStatusCallback implements SingleObserver {

  final ImmobilizeActivity activity;

  CommandStatusCallback(ImmobilizeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Throwable e) {
    activity.showProgress = true;
    activity.showErrorDialog();
  }

  @Override
  public void onSuccess(Object object) {
    // The raw SingleObserver hands over an Object, so this cast expects an ApiResponse whose data
    // is a StatusCommandBean.
    ApiResponse listResponse = (ApiResponse) object;
    activity.showProgress = false;
    activity.setLoading(false);
    if (listResponse.isSuccess()) {
      // "No Data" shows when data is null or both statuses are null. A single non-null status is
      // enough to update both panels.
      if (listResponse.getData() == null || ((StatusCommandBean) listResponse.getData()).getStatusImmobilize() == null && ((StatusCommandBean) listResponse.getData()).getStatusSecurity() == null) {
        activity.showToast("No Data");
      } else {
        activity.imbStatus = ((StatusCommandBean) listResponse.getData()).getStatusImmobilize();
        activity.secStatus = ((StatusCommandBean) listResponse.getData()).getStatusSecurity();

        // Both panels are redrawn from the two stored values, even if one of them is null.
        activity.updatePanel("I");
        activity.updatePanel("S");
      }
    } else {
      activity.showProgress = true;
      activity.showErrorDialog();
    }
  }

  @Override
  public void onSubscribe(Disposable d) {

  }
}
