/*
 * Adapter observer that forwards whole-data changes, range changes and insertions to the owning
 * BaseRecyclerView's onDataChanged. Removals and moves are not overridden, so they keep the base
 * class behavior and do not reach that callback.
 */
package com.taltator.flitrack.vts.widgets;

import android.support.v7.widget.RecyclerView;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    final BaseRecyclerView recyclerView;

    RecyclerDataObserver(BaseRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.onDataChanged();
    }

}
