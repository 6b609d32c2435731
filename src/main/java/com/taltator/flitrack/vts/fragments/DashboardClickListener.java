/*
 * Forwards each click on a dashboard view to AnsDashboard.onViewClicked, with ButterKnife's
 * debouncing dropping rapid repeat taps.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DashboardClickListener extends DebouncingOnClickListener
{
	final AnsDashboard dashboard;
	DashboardClickListener(AnsDashboard_ViewBinding binding, AnsDashboard dashboard)
	{
		this.dashboard = dashboard;
	}

	@Override
	public void doClick(View view)
	{
		dashboard.onViewClicked(view);

	}
}
