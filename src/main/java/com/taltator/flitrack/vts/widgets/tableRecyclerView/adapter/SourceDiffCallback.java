package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import a.b.h.g.d_2;

import java.util.List;

/**
 * Diff callback comparing the original items with a new list.
 */
class SourceDiffCallback extends d_2.a_2 {

    final TableAdapter tableAdapter;
    final List newItems;

    SourceDiffCallback(TableAdapter tableAdapter, List newItems) {
        this.tableAdapter = tableAdapter;
        this.newItems = newItems;
    }

    // size of the new list
    @Override
    public int a() {
        return newItems.size();
    }

    /**
     * Identity is decided by the adapter, not by equals on the items.
     */
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Old positions index the unfiltered originalItems and new positions the incoming list, so
        // neither list may change while the diff runs.
        Object oldItem = tableAdapter.originalItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        return tableAdapter.areItemsTheSame(oldItem, newItem);
    }

    // size of the original list
    @Override
    public int b() {
        return tableAdapter.originalItems.size();
    }

    /**
     * Only reached for pairs the adapter already judged the same item.
     */
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        Object oldItem = tableAdapter.originalItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        return tableAdapter.areContentsTheSame(oldItem, newItem);
    }

}
