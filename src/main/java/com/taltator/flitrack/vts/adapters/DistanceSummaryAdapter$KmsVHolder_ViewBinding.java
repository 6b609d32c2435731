/*
 * Binds the three view fields of a distance-summary row holder to views in the row layout, looked
 * up by id, and clears them again on unbind. The constructor fills the fields in one pass. unbind
 * nulls both its own reference and the holder's fields, so the binding can be released once.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DistanceSummaryAdapter$KmsVHolder_ViewBinding implements Unbinder {
    private DistanceSummaryAdapter.KmsVHolder target;

    public DistanceSummaryAdapter$KmsVHolder_ViewBinding(DistanceSummaryAdapter.KmsVHolder target, View source) {
        this.target = target;

        target.imgVehicle = Utils.findRequiredViewAsType(source, R.id.img_vehicle, "field 'imgVehicle'", ImageView.class);
        target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        DistanceSummaryAdapter.KmsVHolder target = this.target;
        // A second unbind finds the reference already null and throws, so each binding object can
        // be cleared only once.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imgVehicle = null;
        target.tvVehicleNo = null;
        target.tvDistance = null;
    }
}
