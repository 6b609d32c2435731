package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards btn_save clicks to EditGpsDevice.onClick.
 */
class EditGpsDeviceSaveListener extends b_2 {
  final EditGpsDevice target;

  EditGpsDeviceSaveListener(EditGpsDevice_ViewBinding binding, EditGpsDevice target) {
    this.target = target;
  }

  @Override
  public void a(View view) {
    target.onClick(view);
  }
}
