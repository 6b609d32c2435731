/*
 * Works like the other edit-device click listener: each click reaches EditGpsDevice.onClick
 * together with the view, so one activity method handles clicks from every view given this
 * listener.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGpsDeviceSecondClickListener extends DebouncingOnClickListener {
  final EditGpsDevice device;

  EditGpsDeviceSecondClickListener(EditGpsDevice_ViewBinding viewBinding, EditGpsDevice device) {
    this.device = device;
  }

  @Override
  public void doClick(View view) {
    this.device.onClick(view);
  }
}
