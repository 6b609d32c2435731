/*
 * Binds the dashboard fragment's count, ratio, panel and swipe-refresh fields to views in its
 * layout, and clears them again on unbind. The constructor looks up each id with butterknife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type and names the
 * field in its message. unbind nulls the same fields and drops the target, so it can run only
 * once.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class MarutiDashboard_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are set; becoming null marks the binding as cleared.
     */
    private MarutiDashboard target;

    /**
     * Runs when ButterKnife.bind is called from the fragment's onCreateView, with source as the
     * inflated root, before any bound field is used.
     */
    public MarutiDashboard_ViewBinding(MarutiDashboard target, View source) {
        this.target = target;

        // Every id must exist in the inflated layout; a missing id throws IllegalStateException
        // with the field string, so renaming a layout id or field means updating it here too.
        target.tvRunningVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_running_vehicle_count, "field 'tvRunningVehicleCount'", TextView.class);
        target.tvRunningVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_running_vehicle_ratio, "field 'tvRunningVehicleRatio'", TextView.class);
        target.tvIdleVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_idle_vehicle_count, "field 'tvIdleVehicleCount'", TextView.class);
        target.tvIdleVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_idle_vehicle_ratio, "field 'tvIdleVehicleRatio'", TextView.class);
        target.tvStopVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_stop_vehicle_count, "field 'tvStopVehicleCount'", TextView.class);
        target.tvStopVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_stop_vehicle_ratio, "field 'tvStopVehicleRatio'", TextView.class);
        target.tvInactiveVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_inactive_vehicle_count, "field 'tvInactiveVehicleCount'", TextView.class);
        target.tvInactiveVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_inactive_vehicle_ratio, "field 'tvInactiveVehicleRatio'", TextView.class);
        target.tvNoDataVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_no_data_vehicle_count, "field 'tvNoDataVehicleCount'", TextView.class);
        target.tvNoDataVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_no_data_vehicle_ratio, "field 'tvNoDataVehicleRatio'", TextView.class);
        target.tvAllVehicleCount = Utils.findRequiredViewAsType(source, R.id.tv_all_vehicle_count, "field 'tvAllVehicleCount'", TextView.class);
        target.tvAllVehicleRatio = Utils.findRequiredViewAsType(source, R.id.tv_all_vehicle_ratio, "field 'tvAllVehicleRatio'", TextView.class);
        target.tvAlertCount = Utils.findRequiredViewAsType(source, R.id.tv_alert_count, "field 'tvAlertCount'", TextView.class);
        // Panels are bound as ViewGroup, so each of these ids must point at a container view.
        target.panelRunning = Utils.findRequiredViewAsType(source, R.id.panel_running, "field 'panelRunning'", ViewGroup.class);
        target.panelIdle = Utils.findRequiredViewAsType(source, R.id.panel_idle, "field 'panelIdle'", ViewGroup.class);
        target.panelStop = Utils.findRequiredViewAsType(source, R.id.panel_stop, "field 'panelStop'", ViewGroup.class);
        target.panelInactive = Utils.findRequiredViewAsType(source, R.id.panel_inactive, "field 'panelInactive'", ViewGroup.class);
        target.panelNoData = Utils.findRequiredViewAsType(source, R.id.panel_no_data, "field 'panelNoData'", ViewGroup.class);
        target.panelAlert = Utils.findRequiredViewAsType(source, R.id.panel_alert, "field 'panelAlert'", ViewGroup.class);
        target.panelAll = Utils.findRequiredViewAsType(source, R.id.panel_all, "field 'panelAll'", ViewGroup.class);
        // The view must be the support-library SwipeRefreshLayout that the fragment's field
        // declares.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MarutiDashboard target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so this binding no longer holds the fragment.
        this.target = null;

        // Every field set in the constructor is nulled here, so a field added to one list must be
        // added to the other.
        target.tvRunningVehicleCount = null;
        target.tvRunningVehicleRatio = null;
        target.tvIdleVehicleCount = null;
        target.tvIdleVehicleRatio = null;
        target.tvStopVehicleCount = null;
        target.tvStopVehicleRatio = null;
        target.tvInactiveVehicleCount = null;
        target.tvInactiveVehicleRatio = null;
        target.tvNoDataVehicleCount = null;
        target.tvNoDataVehicleRatio = null;
        target.tvAllVehicleCount = null;
        target.tvAllVehicleRatio = null;
        target.tvAlertCount = null;
        target.panelRunning = null;
        target.panelIdle = null;
        target.panelStop = null;
        target.panelInactive = null;
        target.panelNoData = null;
        target.panelAlert = null;
        target.panelAll = null;
        target.swipeRefresh = null;
    }
}
