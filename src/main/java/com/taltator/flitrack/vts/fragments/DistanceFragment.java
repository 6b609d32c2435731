/*
 * Shows distance summary rows for vehicles in a RecyclerView and lets the user filter them by
 * vehicle number from a search action in the options menu. onCreateView binds the views, creates
 * the row list, the adapter and the query listener, and attaches the adapter to the list.
 * fetchSummary takes a date range and a vehicle number, clears the old rows, shows the progress
 * bar and enqueues a report request whose DistanceCallback receives the reply. The search listener
 * stores each query in query and runs the adapter's filter with a callback for the no-match case.
 * The pending request is cancelled in both onStop and onDestroy.
 */
package com.taltator.flitrack.vts.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.adapters.DistanceSummaryAdapter;
import com.taltator.flitrack.vts.models.DistanceSummaryItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DistanceFragment extends BaseFragment
{

	RecyclerView recyclerView;
	TextView tvNoData;
	ProgressBar progressBar;
	Unbinder unbinder;
	String query = "";
	ArrayList<DistanceSummaryItem> items;
	DistanceSummaryAdapter adapter;
	private retrofit2.Call<app.core.network.api.model.ApiResponse> request;
	private SearchView searchView;
	private QueryListener queryListener;

	/**
	 * Makes characters start to end-1 of hashTag red and bold and shows the whole string in
	 * tvNoData; setSpan throws if the range lies outside the string. For example, highlight("No
	 * data for AB12", 12, 16) marks only "AB12".
	 */
	void highlight(String hashTag, int start, int end)
	{
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(hashTag);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tvNoData.setText(spannable, TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// request stays null until fetchSummary has built a call, hence the check.
		if (request != null)
			request.cancel();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// The report is also cancelled on stop, so leaving the screen abandons it and fetchSummary
		// has to be called again to reload.
		if (request != null)
			request.cancel();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_diatance_summary, container, false);

		unbinder = ButterKnife.bind(this, rootView);
		// Retaining the instance skips onCreate after a configuration change, but this method
		// still runs again and replaces items, adapter and queryListener, so earlier rows are not
		// kept.
		setRetainInstance(true);
		// Without this, onCreateOptionsMenu is not called and the search action never appears.
		setHasOptionsMenu(true);
		items = new ArrayList<>();
		adapter = new DistanceSummaryAdapter(getActivity());
		queryListener = new QueryListener();
		populateRecyclerView();
		return rootView;
	}

	void populateRecyclerView()
	{
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menu_search, menu);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getHostActivity().getString(R.string.enter_vehicle_number));
		searchView.setOnQueryTextListener(queryListener);
		
		SearchView.SearchAutoComplete theTextArea = ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text));

		theTextArea.setTextColor(Color.WHITE);

		theTextArea.setHintTextColor(Color.WHITE);

	}

	public void fetchSummary(String fromDate, String toDate, String vehicleNumber)
	{

		if (isNetworkAvailable())
		{
			// Old rows are dropped before the new request so the list holds only rows from this
			// range.
			if (items.size() > 0)
			{
				items.clear();
				adapter.clear();
			}

			progressBar.setVisibility(View.VISIBLE);

			try
			{

				// The arguments are positional: report name, user id, date range, "KMSummary", the
				// vehicle number, "Overview" and the branch id; the null, "0" and 0 slots must
				// keep their places.
				request = getViewModel().getReport("getStopPageSummary", getPrefs().getUserId(),
						fromDate,
						toDate,
						null, null, null, "KMSummary", null, vehicleNumber, "0", "Overview", 0, getPrefs().getBranchId());

				// The call is kept in request so that onStop and onDestroy can cancel it.
				request.enqueue(new DistanceCallback(this));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			// Without a network nothing is cleared, so the previous rows stay on screen.
			showNoNetwork();

		}
	}

	/**
	 * Returning true from both callbacks tells SearchView the text was handled, so it takes no
	 * default action of its own.
	 */
	class QueryListener implements SearchView.OnQueryTextListener
	{
		// The filter callbacks reach the fragment through this field
		final DistanceFragment fragment = DistanceFragment.this;

		@Override
		public boolean onQueryTextChange(String queryText)
		{
			try
			{
				query = queryText;
				// The filter reruns on every keystroke; the callback gets this listener and the
				// text for the no-match case.
				adapter.getFilter().filter(queryText, new NoMatchFilterCallbackAlt(this, queryText));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String queryText)
		{
			query = queryText;
			adapter.getFilter().filter(queryText, new NoMatchFilterCallback(this, queryText));
			// After a submit, clearing focus takes the cursor out of the search field.
			searchView.clearFocus();
			return true;
		}
	}
}
