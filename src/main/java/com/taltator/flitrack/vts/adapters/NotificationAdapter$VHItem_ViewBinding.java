/*
 * Checks that a notification row layout has its header, alert type, vehicle number, comment, time
 * and date text views, two delete images and two panels, each with the expected type. The found
 * views are not kept and no holder is stored, so the binding carries no state after construction.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class NotificationAdapter$VHItem_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent or the view has another type; the quoted field name
     * is used in that error message.
     */
    public NotificationAdapter$VHItem_ViewBinding(NotificationAdapter$VHItem vHItem, View view) {
        // The looked-up views are not stored; the lookups only verify that they exist
        TextView tvHeader = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_header, "field 'tvHeader'", TextView.class);
        TextView tvAlertType = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_alert_type, "field 'tvAlertType'", TextView.class);
        TextView tvVehicleNo = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
        ImageView imgDelete = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        ImageView imgDeleteOld = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_delete_old, "field 'imgDeleteOld'", ImageView.class);
        TextView tvComment = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_cmt, "field 'tvComment'", TextView.class);
        TextView tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        TextView tvDate = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        ViewGroup panelTop = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.panel_top, "field 'panelTop'", ViewGroup.class);
        ViewGroup panelBottom = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.panel_bottom, "field 'panelBottom'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // No target is ever kept, so every call to unbind throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
