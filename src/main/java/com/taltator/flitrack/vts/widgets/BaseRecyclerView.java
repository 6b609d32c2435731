package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that watches its adapter through RecyclerDataObserver and shows an optional empty
 * view instead of itself while the adapter has no rows.
 */
public class BaseRecyclerView extends RecyclerView {

    private final RecyclerDataObserver dataObserver = new RecyclerDataObserver(this);
    private View emptyView;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        onDataChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        onDataChanged();
    }

    /**
     * Called on every adapter change. Without an empty view nothing changes.
     */
    void onDataChanged() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
