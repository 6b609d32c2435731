package com.taltator.flitrack.vts.widgets.touch;

/**
 * Adapter side of drag and swipe: moves or removes rows as the touch callback reports them.
 */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
