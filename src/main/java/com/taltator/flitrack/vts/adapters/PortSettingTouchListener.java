/*
 * Starts a drag of a port setting row through the adapter's drag listener as soon as the row is
 * pressed.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.MotionEvent;
import android.view.View;

class PortSettingTouchListener implements View.OnTouchListener {
    final PortSettingAdapter adapter;
    final PortSettingAdapter.ItemViewHolder holder;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Start dragging the row as soon as it is pressed
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.dragListener.onStartDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so other handling of the event still runs.
        return false;
    }

    PortSettingTouchListener(PortSettingAdapter portSettingAdapter,PortSettingAdapter.ItemViewHolder itemViewHolder) {
        adapter = portSettingAdapter;
        holder = itemViewHolder;
    }
}
