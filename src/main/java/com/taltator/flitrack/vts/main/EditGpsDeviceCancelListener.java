package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards btn_cancel clicks to EditGpsDevice.onClick, which finishes the activity.
 */
class EditGpsDeviceCancelListener extends b_2 {
  final EditGpsDevice target;

  EditGpsDeviceCancelListener(EditGpsDevice_ViewBinding binding, EditGpsDevice target) {
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.onClick(view);
  }
}
