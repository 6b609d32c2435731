/*
 * Debounced tap handler for the minus control of FindNearBy; it sends the tapped view to
 * onCLickPlusMinus, which also serves the plus control.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindNearByMinusClick extends DebouncingOnClickListener {
  final FindNearBy findNearBy;

  FindNearByMinusClick(FindNearBy_ViewBinding binding, FindNearBy findNearBy) {
    super();
    this.findNearBy = findNearBy;
  }
  @Override
  public void doClick(View view) {
    findNearBy.onCLickPlusMinus(view);
  }
}
