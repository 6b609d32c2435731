/*
 * Click listener whose only job is to open the detail screen's logout dialog whenever its view is
 * tapped; it holds that screen as its single field.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class FindMyVehicleDetailClickListener implements View.OnClickListener {
  final FindMyVehicleDetail detail;

  FindMyVehicleDetailClickListener(FindMyVehicleDetail detail) {
    this.detail = detail;
  }

  @Override public void onClick(View v) {
    detail.showLogoutDialog();
  }
}
