package com.taltator.flitrack.vts.widgets.touch;

/**
 * Marks a view holder whose row can be dragged.
 */
public interface TouchableViewHolder {
}
