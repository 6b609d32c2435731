/*
 * Forwards a swipe-to-refresh pull to the table adapter's refresh method, keeping no state beyond
 * that adapter.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 *  Refresh logic
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TableAdapter adapter;

    RefreshListener(TableAdapter tableAdapter) {
        this.adapter = tableAdapter;

    }

    @Override
    public void onRefresh() {
        adapter.refresh();
    }

}
