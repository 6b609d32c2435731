/*
 * Plain RecyclerView view holder that wraps a cell's item view and adds nothing.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CellViewHolder extends RecyclerView.ViewHolder {

    public CellViewHolder(View itemView) {
        super(itemView);
    }
}
