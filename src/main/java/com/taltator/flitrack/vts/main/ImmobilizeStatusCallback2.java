package com.taltator.flitrack.vts.main;

import b.h.a.a.c.b_2;

import c.a.j;

import com.taltator.flitrack.vts.models.StatusCommandBean;

/**
 * Handles the immobilize and security status response and refreshes both panels.
 */
class ImmobilizeStatusCallback2 implements j {

  final ImmobilizeActivity activity;

  ImmobilizeStatusCallback2(ImmobilizeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Throwable e) {
    // showProgress is set true on failure and false on success.
    activity.showProgress = true;
    activity.showErrorDialog();
  }

  @Override
  public void a(Object object) {
    b_2 listResponse = (b_2) object;
    activity.showProgress = false;
    activity.setLoading(false);
    if (listResponse.d()) {
      // "No Data" appears only without a body or when both statuses are null. If either status is
      // present, both panels update.
      if (listResponse.a() == null || ((StatusCommandBean) listResponse.a()).getStatusImmobilize() == null && ((StatusCommandBean) listResponse.a()).getStatusSecurity() == null) {
        activity.showToast("No Data");
      } else {
        activity.imbStatus = ((StatusCommandBean) listResponse.a()).getStatusImmobilize();
        activity.secStatus = ((StatusCommandBean) listResponse.a()).getStatusSecurity();

        activity.updatePanel("I");
        activity.updatePanel("S");
      }
    } else {
      activity.showProgress = true;
      activity.showErrorDialog();
    }
  }

  /**
   * The subscription handle is not used.
   */
  @Override
  public void a(c.a.b.b_2 d) {

  }
}
