/*
 * Holds a notification row with no view fields, passing null as its item view.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.RecyclerView;

class NotificationAdapter$VHItem extends RecyclerView.ViewHolder {

    protected NotificationAdapter$VHItem() {
        super(null);
    }
}
