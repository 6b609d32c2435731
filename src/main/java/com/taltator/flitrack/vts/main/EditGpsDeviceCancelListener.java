/*
 * Debounced click listener for the cancel button that passes each click to EditGpsDevice.onClick;
 * it does not keep the binding argument.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGpsDeviceCancelListener extends DebouncingOnClickListener {
  final EditGpsDevice target;

  EditGpsDeviceCancelListener(EditGpsDevice_ViewBinding binding, EditGpsDevice target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
