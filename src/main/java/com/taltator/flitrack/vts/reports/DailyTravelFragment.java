/*
 * Lists the user's vehicles for the daily travel report and opens DailyTravelDetail for the
 * vehicle that is tapped. onCreateView sets up the list and the search box and starts the first
 * load with the tag "Open", and pull to refresh reloads with the tag "Reset". VehicleListCallback
 * fills the adapter from the reply. Each keystroke in the search box filters the adapter, and
 * VehicleFilterListener calls highlightText to show a no-match message in emptyView. The fields
 * are package-visible so that those helper classes can reach them.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.DailyTravelAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class DailyTravelFragment extends BaseFragment implements TextWatcher, ListView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    FragmentActivity activity;
    TextView emptyView;
    ProgressBar progressBar;
    EditText searchBox;
    DailyTravelAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onAttach(Context context) {
        // activity is set here, and onCreateView and the helper listeners read it, so it must be
        // set before they run.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_detail, container, false);
        adapter = new DailyTravelAdapter(activity, true);
        ListView lv = view.findViewById(R.id.lvDashboardDetail);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        progressBar = view.findViewById(R.id.pbDD);
        searchBox = view.findViewById(R.id.edSearch);
        emptyView = view.findViewById(R.id.txtNoDataAvalable);
        searchBox.addTextChangedListener(this);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // The refresh layout is optional: if the inflated layout has no such view, pull to refresh
        // is not wired and the rest of the setup still runs.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        if (isNetworkAvailable())
            loadVehicleList("Open");
        else
            showNoNetwork();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(activity.getString(R.string.DAILY_TRAVEL_DETAIL));
        return view;
    }

    /* LOAD VEHICLE LIST */
    private void loadVehicleList(String tag) {
        // Resets the screen before each request. Clearing the search text fires onTextChanged,
        // which filters the now empty adapter, so the old query and the old list are both gone
        // before the reply arrives.
        AppUtils.hideKeyboard(getHostActivity(), searchBox);
        adapter.clear();
        searchBox.setText(null);
        progressBar.setVisibility(View.VISIBLE);

        try {
            // "1279" and "Overview" are sent unchanged on every request; only the tag differs
            // between the first load and a refresh. Exceptions thrown while building the call are
            // only printed.
            getViewModel().getVehicleList("getVehicleList", getPrefs().getLanguage(), tag, "1279", "Overview", 0, getPrefs().getUserId()).enqueue(new VehicleListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isNetworkAvailable()) {
            DailyTravelItem item = (DailyTravelItem) adapter.getItem(position);
            int vehicleId = item.getVehicleId();
            String vehicleNumber = item.getVehicleNumber();

            Intent dailydetailintent = new Intent(activity, DailyTravelDetail.class);
            // The stored search filter is reset before the detail screen opens.
            getPrefs().setSearchFilter("");
            dailydetailintent.putExtra("vehicleId", vehicleId);
            dailydetailintent.putExtra("vehicleNo", vehicleNumber);
            startActivity(dailydetailintent, null);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Applies a colour span and a style span over characters i to j-1 of s and puts the result
     * into emptyView, so the query part of a no-match message stands out.
     */
    void highlightText(String s, int i, int j) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(s);
        StyleSpan stylespan = new StyleSpan(1);
        spannable.setSpan(new ForegroundColorSpan(-65536), i, j, 33);
        spannable.setSpan(stylespan, i, j, 18);
        emptyView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            loadVehicleList("Reset");
        } else {
            showNoNetwork();
        }
        // The swipe indicator is stopped at once, and progressBar shows the reload instead.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The adapter's Filter does the matching; when it finishes, the listener receives the
        // match count and shows or hides emptyView.
        adapter.getFilter().filter(charsequence.toString(), new VehicleFilterListener(this, charsequence));
    }
}
