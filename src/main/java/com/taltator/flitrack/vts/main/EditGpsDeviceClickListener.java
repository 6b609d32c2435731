/*
 * Passes each click on its view to the EditGpsDevice activity's onClick, handing over the clicked
 * view so that the handler can tell views apart.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGpsDeviceClickListener extends DebouncingOnClickListener {
  final EditGpsDevice device;

  EditGpsDeviceClickListener(EditGpsDevice_ViewBinding viewBinding, EditGpsDevice device) {
    this.device = device;
  }

  @Override
  public void doClick(View view) {
    this.device.onClick(view);
  }
}
