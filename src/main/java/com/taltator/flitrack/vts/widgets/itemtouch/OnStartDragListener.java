package com.taltator.flitrack.vts.widgets.itemtouch;

import android.support.v7.widget.RecyclerView;

/**
 * The same drag listener under the name its implementers use: onStartDrag goes to startDrag.
 */
public interface OnStartDragListener extends com.taltator.flitrack.vts.widgets.touch.OnStartDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);

    @Override
    default void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDrag(viewHolder);
    }
}
