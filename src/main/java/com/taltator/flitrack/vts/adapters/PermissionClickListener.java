/*
 * Forwards a tap on a permission row to the adapter's listener with the holder's adapter position
 * read at click time, and does nothing when no listener is set. The position is passed on
 * unchecked, including NO_POSITION.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final PermissionAdapter adapter;
    final PermissionAdapter.PermissionViewHolder holder;

    PermissionClickListener(PermissionAdapter adapter, PermissionAdapter.PermissionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onPermissionClick(holder.getAdapterPosition());
    }
}
