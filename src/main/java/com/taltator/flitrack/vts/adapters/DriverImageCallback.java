package com.taltator.flitrack.vts.adapters;

import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.taltator.globalgps.vts.R;

/**
 * Passed with a driver photo request. onError() shows the delivery_man drawable with the adapter's
 * circle transform, and onSuccess only hides the progress bar. Both methods hide the row's
 * spinner.
 */
class DriverImageCallback implements Callback {
    final DriverListAdapter  outer;
    final DriverListAdapter.DriverViewHolder holder;

    @Override
    public void onError() {
        holder.imageProgress.setVisibility(View.INVISIBLE);
        RequestCreator request = Picasso.with(outer.context).load(R.drawable.delivery_man);
        request.centerCrop();
        request.transform(outer.imageTransform);
        request.fit();
        request.into(holder.messageIcon,null);
    }

    DriverImageCallback(DriverListAdapter outer, DriverListAdapter.DriverViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.imageProgress.setVisibility(View.INVISIBLE);


    }


}
