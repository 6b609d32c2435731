/*
 * Fills the five view fields of a VehicleServiceAdapter.VH from its row view: the vehicle image
 * and the number, insurance, tax and cf texts. unbind clears them again. findRequiredViewAsType
 * fails if any id is missing from the row or holds a view of another type, and it names the field
 * in its error.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class VehicleServiceAdapter$VH_ViewBinding implements Unbinder {
    private VehicleServiceAdapter.VH holder;

    public VehicleServiceAdapter$VH_ViewBinding(VehicleServiceAdapter.VH holder, View view) {
        this.holder = holder;
        holder.imgVehicle = Utils.findRequiredViewAsType(view, R.id.img_vehicle, "field 'imgVehicle'", ImageView.class);
        holder.tvVehicleNumber = Utils.findRequiredViewAsType(view, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
        holder.tvInsurance = Utils.findRequiredViewAsType(view, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
        holder.tvTax = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tvTax'", TextView.class);
        holder.tvCf = Utils.findRequiredViewAsType(view, R.id.tv_cf, "field 'tvCf'", TextView.class);
    }

    @Override
    public void unbind() {
        VehicleServiceAdapter.VH target = this.holder;
        // A second unbind call finds the holder already cleared and throws IllegalStateException
        // instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.imgVehicle = null;
        target.tvVehicleNumber = null;
        target.tvInsurance = null;
        target.tvTax = null;
        target.tvCf = null;
    }
}
