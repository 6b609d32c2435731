/*
 * Finds every view EasySecureDashboard uses by id in the inflated dashboard layout and stores each
 * one in the fragment's fields, then nulls them all on unbind; ButterKnife.bind in onCreateView
 * creates it, and the fragment keeps it as its unbinder.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class EasySecureDashboard_ViewBinding implements Unbinder
{
	private EasySecureDashboard target;

	public EasySecureDashboard_ViewBinding(EasySecureDashboard target, View source)
	{
		this.target = target;

		// The status panels are bound as plain Views because the fragment only sets tap listeners
		// on them and binds an IncludedLayout holder inside each one.
		target.panelRunning = Utils.findRequiredView(source, R.id.panel_running, "field 'panelRunning'");
		target.panelStop = Utils.findRequiredView(source, R.id.panel_stop, "field 'panelStop'");
		target.panelIdle = Utils.findRequiredView(source, R.id.panel_idle, "field 'panelIdle'");
		target.panelInactive = Utils.findRequiredView(source, R.id.panel_inactive, "field 'panelInactive'");
		target.panelNoData = Utils.findRequiredView(source, R.id.panel_no_data, "field 'panelNoData'");
		target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
		// panelMain carries the loading animation and anchors the no-data snackbar.
		target.panelMain = Utils.findRequiredView(source, R.id.panel_main, "field 'panelMain'");
		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
		target.ivTotal = Utils.findRequiredViewAsType(source, R.id.iv_total, "field 'ivTotal'", AppCompatImageView.class);
		target.ivAlert = Utils.findRequiredViewAsType(source, R.id.iv_alert, "field 'ivAlert'", ImageView.class);
		target.tvAlertCount = Utils.findRequiredViewAsType(source, R.id.tv_alert_count, "field 'tvAlertCount'", TextView.class);
		// Any missing id or wrong view type throws, with the field name in the message, e.g.
		// "field 'ivHandStop'".
		target.ivHandStop = Utils.findRequiredViewAsType(source, R.id.iv_hand_stop, "field 'ivHandStop'", AppCompatImageView.class);
		target.ivHandIdle = Utils.findRequiredViewAsType(source, R.id.iv_hand_idle, "field 'ivHandIdle'", AppCompatImageView.class);
		target.ivHandNoData = Utils.findRequiredViewAsType(source, R.id.iv_hand_no_data, "field 'ivHandNoData'", AppCompatImageView.class);
		target.ivHandInactive = Utils.findRequiredViewAsType(source, R.id.iv_hand_inactive, "field 'ivHandInactive'", AppCompatImageView.class);
	}

	@Override
	public void unbind()
	{
		EasySecureDashboard target = this.target;
		// Throws on a second call, so each binding can be unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The IncludedLayout holders are not cleared here, because they belong to their own
		// bindings.
		target.panelRunning = null;
		target.panelStop = null;
		target.panelIdle = null;
		target.panelInactive = null;
		target.panelNoData = null;
		target.tvTotal = null;
		target.panelMain = null;
		target.swipeRefresh = null;
		target.ivTotal = null;
		target.ivAlert = null;
		target.tvAlertCount = null;
		target.ivHandStop = null;
		target.ivHandIdle = null;
		target.ivHandNoData = null;
		target.ivHandInactive = null;
	}
}
