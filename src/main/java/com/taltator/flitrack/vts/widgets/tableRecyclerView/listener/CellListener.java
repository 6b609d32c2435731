/*
 * Callbacks for selecting a row's item or triggering a named action from a view.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.listener;

import android.view.View;

public interface CellListener<T> {
    void onItemSelected(int position, T item);
    void onItemAction(int position, String action, View view);
}
