package com.taltator.flitrack.vts.widgets.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. when its handle is pressed.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
