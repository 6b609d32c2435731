/*
 * Binds the views of a parking object row into a ParkingObjectAdapter.VHNormal. The constructor
 * looks up each required view and assigns it to the holder, and unbind clears those fields. unbind
 * may run once: the stored target is set to null on the first call, and that null marks the
 * binding as cleared.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ParkingObjectAdapter$VHNormal_ViewBinding
        implements Unbinder {
    private ParkingObjectAdapter.VHNormal target;

    public ParkingObjectAdapter$VHNormal_ViewBinding(ParkingObjectAdapter.VHNormal target, View view) {
        this.target = target;
        target.ivObject = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.iv_object, "field 'ivObject'", AppCompatImageView.class);
        target.tvObjectNo = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_object_no, "field 'tvObjectNo'", AppCompatTextView.class);
        target.tvAddress = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
        target.swPark = (SwitchCompat) Utils.findRequiredViewAsType(view, R.id.sw_park, "field 'swPark'", SwitchCompat.class);
        // The lay panel is checked for presence and type but not assigned to the holder.
        ViewGroup lay = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.lay, "field 'lay'", ViewGroup.class);
        // bgBlink is a plain View, so no type check is made for it.
        target.bgBlink = Utils.findRequiredView(view, R.id.bg_blink, "field 'bgBlink'");
    }

    @Override
    public void unbind() {
        ParkingObjectAdapter.VHNormal target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Clearing the holder's fields drops its references to the row's views.
            target.ivObject = null;
            target.tvObjectNo = null;
            target.tvAddress = null;
            target.swPark = null;
            target.bgBlink = null;
        }
    }
}
