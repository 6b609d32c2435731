/*
 * Receives a view's new left and top scroll offsets followed by the old ones.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.listener;

import android.view.View;

public interface ScrollListener {
    void onScroll(View view, int l, int t, int ol, int ot);
}
