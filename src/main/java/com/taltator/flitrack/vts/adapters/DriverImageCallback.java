package com.taltator.flitrack.vts.adapters;

import android.view.View;

import b.g.a.C;
import b.g.a.J;
import b.g.a.l;

import com.taltator.globalgps.vts.R;

/**
 * Passed with a driver photo request. a() shows the delivery_man drawable with the adapter's
 * circle transform, and onSuccess only hides the progress bar. Both methods hide the row's
 * spinner.
 */
class DriverImageCallback implements l {
    final DriverListAdapter  outer;
    final DriverListAdapter.DriverViewHolder holder;

    @Override
    public void a() {
        holder.imageProgress.setVisibility(View.INVISIBLE);
        J request = C.a(outer.context).a(R.drawable.delivery_man);
        request.a();
        request.a(outer.imageTransform);
        request.b();
        request.a(holder.messageIcon,null);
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
