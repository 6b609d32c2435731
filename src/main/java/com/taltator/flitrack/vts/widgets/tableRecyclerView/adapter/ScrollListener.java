/*
 * Makes the left recycler follow each vertical scroll. While the adapter is marked dirty, it also
 * enables swipe-to-refresh only when the first item is fully visible.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll logic
 */
class ScrollListener extends RecyclerView.OnScrollListener {


    final TableAdapter tableAdapter;
    final LinearLayoutManager layoutManager;

    ScrollListener(TableAdapter tableAdapter, LinearLayoutManager layoutManager) {
        this.tableAdapter = tableAdapter;
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)  {
        // Only dy is passed on, so horizontal movement stays local to the scrolled list.
        tableAdapter.leftRecycler.scrollBy(0, dy);
        if (tableAdapter.dirty) {
            tableAdapter.swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
        }
    }

}
