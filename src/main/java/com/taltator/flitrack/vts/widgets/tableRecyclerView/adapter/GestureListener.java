/*
 * Gesture callbacks that claim every single tap-up, so a detector using this listener reports
 * single taps as handled.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    GestureListener(TableAdapter tableAdapter) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // consume single taps
        return true;
    }
}
