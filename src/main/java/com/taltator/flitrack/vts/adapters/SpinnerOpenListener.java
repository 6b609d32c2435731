/*
 * Opens the row's port spinner when the view it is attached to is clicked, by calling performClick
 * on the spinner.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;

class SpinnerOpenListener implements View.OnClickListener {
    final PortAllocationAdapter.PortHolder holder;

    SpinnerOpenListener(PortAllocationAdapter adapter, PortAllocationAdapter.PortHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.spPort.performClick();
    }
}
