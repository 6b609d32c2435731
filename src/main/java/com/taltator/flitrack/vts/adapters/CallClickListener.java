package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltator.flitrack.vts.fragments.DriverInfoFragment;

/**
 * Call button handler. It forwards the driver at viewHolder.getAdapterPosition() to the listener, which must be a
 * DriverInfoFragment. Nothing happens when the listener is null
 * or the row has no position, as just after the list was replaced.
 */
class CallClickListener implements View.OnClickListener {

    final  DriverListAdapter.DriverViewHolder viewHolder;
    final DriverListAdapter outer;

    CallClickListener(DriverListAdapter.DriverViewHolder viewHolder, DriverListAdapter outer) {
        this.viewHolder = viewHolder;
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (outer.listener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((DriverInfoFragment)outer.listener).callDriver(outer.drivers.get(viewHolder.getAdapterPosition()));
        }
    }
}
