/*
 * Shows a dashboard of vehicle counts per status (running, stop, idle, inactive, no data), a total
 * and an alert count; a tap on a panel opens the matching vehicle-status list or the alert report.
 * onCreateView binds the main views plus one IncludedLayout per status panel, sets their icons,
 * and registers tap handlers only for the features listed in ReportConstants.selectedReports. On
 * every onResume and every swipe refresh, loadData hides the counts, starts a loading animation
 * and enqueues a dashboard request to EasySecureDashboardCallback. showCounts renders whatever the
 * count fields then hold, and a count of "0" blocks navigation for its panel.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class EasySecureDashboard extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{

	View panelRunning;
	View panelStop;
	View panelIdle;
	View panelInactive;
	View panelNoData;
	TextView tvTotal;
	View panelMain;
	SwipeRefreshLayout swipeRefresh;
	AppCompatImageView ivTotal;
	ImageView ivAlert;
	TextView tvAlertCount;

	AppCompatImageView ivHandStop;

	AppCompatImageView ivHandIdle;

	AppCompatImageView ivHandNoData;

	AppCompatImageView ivHandInactive;
	/**
	 * Each status panel gets its own holder, bound separately in onCreateView, because the panels
	 * share the same child ids.
	 */
	IncludedLayout runningLayout;
	IncludedLayout stopLayout;
	IncludedLayout noDataLayout;
	IncludedLayout idleLayout;
	IncludedLayout inactiveLayout;
	/**
	 * Counts are kept as strings and all start at "0", so a tap before the first load shows the
	 * no-data snackbar.
	 */
	String stopCount = "0";
	String runningCount = "0";
	String inactiveCount = "0";
	String idleCount = "0";
	String noDataCount = "0";
	String totalCount = "0";
	String alertCount = "0";
	private Unbinder unbinder;

	/**
	 * While true, which is the only value it is given here, loadData sends the stored group and
	 * branch with "Overview"; when false it sends null for all filters.
	 */
	boolean overview = true;

	// Shows the loaded counts on the panels
	void showCounts()
	{
		// Shows the count views again after loadDashboard hid them.
		runningLayout.tvData.setVisibility(View.VISIBLE);
		noDataLayout.tvData.setVisibility(View.VISIBLE);
		idleLayout.tvData.setVisibility(View.VISIBLE);
		inactiveLayout.tvData.setVisibility(View.VISIBLE);
		stopLayout.tvData.setVisibility(View.VISIBLE);
		tvTotal.setVisibility(View.VISIBLE);
		tvAlertCount.setVisibility(View.VISIBLE);
		// Integer.parseInt throws for anything but a plain integer, for example "12.0", and the
		// count texts below are then left unset.
		getPrefs().setVehicleCount(Integer.parseInt(totalCount));
		setCountText(tvTotal, totalCount, getHostActivity().getString(R.string.total));
		setCountText(runningLayout.tvData, runningCount, getHostActivity().getString(R.string.running));
		setCountText(inactiveLayout.tvData, inactiveCount, getHostActivity().getString(R.string.inactive));
		setCountText(idleLayout.tvData, idleCount, getHostActivity().getString(R.string.idle));
		setCountText(stopLayout.tvData, stopCount, getHostActivity().getString(R.string.stop));
		setCountText(noDataLayout.tvData, noDataCount, getHostActivity().getString(R.string.no_data));
		// The alert count is plain text rather than sized like the others, e.g. "3" followed by a
		// line break and the alerts label.
		tvAlertCount.setText(alertCount.concat("\n" + getHostActivity().getString(R.string.alerts)));
	}

	// Called by EasySecureDashboardCallback once the counts are stored
	void showData()
	{
		showCounts();
	}

	@Override
	public void onClick(View view)
	{
		Bundle args = new Bundle();
		// args is shared by all cases; each navigating branch fills in the status key and the
		// from-dashboard flag before opening the vehicle-status fragment.
		switch (view.getId())
		{
			case R.id.iv_alert:
				if (hasData(alertCount))
				{
					if (NetworkUtils.isNetworkAvailable(getActivity()))
						startActivity(new Intent(getActivity(), AlertReport.class), null);
					else
						NetworkUtils.showNetworkSettingsDialog(getActivity());

				}
				break;
			// Unlike the status panels, the total opens the list even when the total is "0".
			case R.id.iv_total:

				args.putString("status", "TOTAL");
				args.putBoolean(ReportConstants.openFromDashBoard, true);
				MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				break;

			case R.id.panel_idle:

				if (hasData(idleCount))
				{
					args.putString("status", "IDLE");
					args.putBoolean(ReportConstants.openFromDashBoard, true);
					MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				}
				break;
			case R.id.panel_inactive:

				if (hasData(inactiveCount))
				{
					args.putString("status", "INACTIVE");
					args.putBoolean(ReportConstants.openFromDashBoard, true);
					MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				}
				break;

			case R.id.panel_no_data:

				if (hasData(noDataCount))
				{
					args.putString("status", "NODATA");
					args.putBoolean(ReportConstants.openFromDashBoard, true);
					MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				}
				break;
			case R.id.panel_running:

				if (hasData(runningCount))
				{
					args.putString("status", "RUNNING");
					args.putBoolean(ReportConstants.openFromDashBoard, true);
					MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				}
				break;

			case R.id.panel_stop:
				if (hasData(stopCount))
				{
					args.putString("status", "STOP");
					args.putBoolean(ReportConstants.openFromDashBoard, true);
					MainActivity.instance.openFragment(ReportConstants.vehicleStatus, args, true);
				}

				break;

		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.easy_secure_dashboard, container, false);
		this.unbinder = ButterKnife.bind(this, rootView);
		setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));

		runningLayout = new IncludedLayout();
		stopLayout = new IncludedLayout();
		noDataLayout = new IncludedLayout();
		idleLayout = new IncludedLayout();
		inactiveLayout = new IncludedLayout();
		// Each holder is bound to its own panel so that tv_data and iv_2_circle resolve inside
		// that panel; this needs the main bind above, which sets the panel fields.
		ButterKnife.bind(runningLayout, panelRunning);
		ButterKnife.bind(stopLayout, panelStop);
		ButterKnife.bind(noDataLayout, panelNoData);
		ButterKnife.bind(idleLayout, panelIdle);
		ButterKnife.bind(inactiveLayout, panelInactive);
		// The running panel keeps the images from its layout, and the other four panels get their
		// own circle and hand drawables.
		stopLayout.iv2Circle.setImageResource(R.drawable.hand_circle_blue);
		noDataLayout.iv2Circle.setImageResource(R.drawable.hand_circle_nodata);
		idleLayout.iv2Circle.setImageResource(R.drawable.hand_circle_idle);
		inactiveLayout.iv2Circle.setImageResource(R.drawable.hand_circle_inactive);
		ivHandIdle.setImageResource(R.drawable.hand_idle);
		ivHandNoData.setImageResource(R.drawable.hand_nodata);
		ivHandStop.setImageResource(R.drawable.hand_blue);
		ivHandInactive.setImageResource(R.drawable.hand_inactive);

		// Total and panel taps are wired only when "1243" is among selectedReports, and the alert
		// tap only for "1212"; otherwise onClick is never reached from those views.
		if (ReportConstants.selectedReports.contains("1243"))
		{
			ivTotal.setOnClickListener(this);
			panelRunning.setOnClickListener(this);
			panelInactive.setOnClickListener(this);
			panelIdle.setOnClickListener(this);
			panelStop.setOnClickListener(this);
			panelNoData.setOnClickListener(this);
		}
		if (ReportConstants.selectedReports.contains("1212"))
		{
			ivAlert.setOnClickListener(this);
		}

		swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
				android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
		swipeRefresh.setOnRefreshListener(this);

		return rootView;
	}

	/**
	 * Builds count, a line break and suffix, with only the count drawn at an absolute 50 px; e.g.
	 * "7" and "Idle" give "7\nIdle" with the span covering index 0 to 1.
	 */
	private void setCountText(TextView view, String count, String suffix)
	{
		SpannableString contentTotal = new SpannableString(count + "\n" + suffix);
		contentTotal.setSpan(new AbsoluteSizeSpan(50), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(contentTotal);
	}

	/**
	 * Hides every count and starts the loading animation until EasySecureDashboardCallback fills the
	 * counts.
	 */
	private void loadDashboard(String inactiveHour, String groupId, String breakdown, int maxIdle, String branchId)
	{


		Animation a_to_b_animation;
		a_to_b_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dashboard_loading);
		panelMain.setAnimation(a_to_b_animation);
		a_to_b_animation.start();

		runningLayout.tvData.setVisibility(View.INVISIBLE);
		noDataLayout.tvData.setVisibility(View.INVISIBLE);
		idleLayout.tvData.setVisibility(View.INVISIBLE);
		inactiveLayout.tvData.setVisibility(View.INVISIBLE);
		stopLayout.tvData.setVisibility(View.INVISIBLE);
		tvTotal.setVisibility(View.INVISIBLE);
		tvAlertCount.setVisibility(View.INVISIBLE);
		try
		{
			// The "Open" or "Reset" value from loadData is sent as inactiveHour, and the call is
			// not stored, so nothing here can cancel it.
			getViewModel().getDashboard("getDashboardData", getPrefs().getUserId(),
					null,
					false,
					inactiveHour,
					groupId,
					breakdown, maxIdle, branchId).enqueue(new EasySecureDashboardCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Returns false and shows the no-data snackbar only for exactly "0"; any other string, such as
	 * "00", counts as data, and a null count throws.
	 */
	private boolean hasData(String count1)
	{

		if (count1.equals("0"))
		{
			AppUtils.showSnackbar(panelMain, getHostActivity().getString(R.string.nodata_available));
		
			return false;
		}
		else
		{
			return true;
		}
	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The null check skips unbinding when onCreateView never bound views.
		if (this.unbinder != null)
		{
			this.unbinder.unbind();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume refreshes the counts after returning from a status list or the
		// alert report.
		loadData("Open");

	}

	@Override
	public void onAttach(Context context)
	{
		// Stores the host in the inherited activity field before the base attach runs; the cast
		// fails if the host is not a FragmentActivity.
		activity = (FragmentActivity) context;
		super.onAttach(context);
	}

	@Override
	public void onRefresh()
	{
		loadData("Reset");
		// The swipe spinner stops at once, and the loading animation started by loadDashboard
		// shows progress instead.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public void loadData(String inactiveHour)
	{
		try
		{
			if (isNetworkAvailable())
			{
				if (overview)
					loadDashboard(inactiveHour, String.valueOf(getPrefs().getGroupId()), "Overview", 0, getPrefs().getBranchId());
				else
					loadDashboard(null, null, null, 0, null);

			}
			else
			{
				// Without a network, loadDashboard is not called, so the previous counts stay
				// visible.
				showNoNetwork();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Its fields are package-private so that its generated ViewBinding can assign them.
	 */
	static class IncludedLayout
	{
		TextView tvData;
		ImageView iv2Circle;
	}
}
