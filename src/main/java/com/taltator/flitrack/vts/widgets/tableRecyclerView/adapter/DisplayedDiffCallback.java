/*
 * Diffs the adapter's currently displayed items list against a new list for DiffUtil. Old
 * positions are read straight from that live list, and both identity and content equality are left
 * to the adapter's own comparison methods.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 *  Diff callback comparing the displayed items with a new list.
 */
class DisplayedDiffCallback extends DiffUtil.Callback {

    final TableAdapter tableAdapter;
    final List newItems;

    DisplayedDiffCallback(TableAdapter tableAdapter, List newItems) {
        this.tableAdapter = tableAdapter;
        this.newItems = newItems;
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = tableAdapter.items.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        // DiffUtil calls areContentsTheSame only for pairs this reports as the same item.
        return tableAdapter.areItemsTheSame(oldItem, newItem);
    }

    // size of the displayed list
    @Override
    public int getOldListSize() {
        // Sized from the same list that the lookups index, so old positions stay within range.
        return tableAdapter.items.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = tableAdapter.items.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        return tableAdapter.areContentsTheSame(oldItem, newItem);
    }

}
