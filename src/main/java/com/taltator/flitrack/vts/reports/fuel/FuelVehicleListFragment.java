/*
 * Lists vehicles and opens FuelGraphActivity for the one tapped. onViewCreated wires the list,
 * search box and swipe refresh, then loadVehicles asks for the list, and VehicleListCallback fills
 * vehicleItems and the adapter. Typing filters through the adapter's filter, and
 * SearchFilterListener shows or hides a no-match message. Fields are package-private so those two
 * helper classes can reach them.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.ArrayList;

public class FuelVehicleListFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {



    EditText searchEdit;
    TextView noDataText;
    ArrayList<DailyTravelItem> vehicleItems;
    ProgressBar progressBar;
    DailyTravelAdapter adapter;
    FragmentActivity activity;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_detail, container,false);
    }

    @Override
    public void onAttach(Context context) {
        // The host is stored before super.onAttach. It is later used to build the adapter and by
        // the helper classes to read strings.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is built here rather than at attach time. onAttach has set activity by now.
        adapter = new DailyTravelAdapter(activity, true);
        ListView list = (ListView) view.findViewById(R.id.lvDashboardDetail);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The list must exist before the request, because the callback fills it and onTextChanged
        // checks its size.
        vehicleItems = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.pbDD);
        searchEdit = (EditText) view.findViewById(R.id.edSearch);
        noDataText = (TextView) view.findViewById(R.id.txtNoDataAvalable);
        searchEdit.addTextChangedListener(this);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is wired only when the inflated layout contains a SwipeRefreshLayout.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null)
            );
            swipeRefresh.setOnRefreshListener(this);
        }
        // The first load asks with "Open"; pull-to-refresh asks with "Reset".
        if (isNetworkAvailable()) {
            loadVehicles("Open");
        }else showNoNetwork();

        setActionBarTitle(getHostActivity().getString(R.string.FUEL_GRAPH));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (isNetworkAvailable()) {
            DailyTravelItem item = (DailyTravelItem) adapter.getItem(i);

            int vehicleId = item.getVehicleId();
            String vNo = item.getVehicleNumber();
            String speedUnit = item.getSpeedUnit();
            // The stored selected value is reset before the graph screen opens.
            getPrefs().setSelectedValue("");

            Intent intent = new Intent(activity, FuelGraphActivity.class);
            intent.putExtra("vehicleId", vehicleId);
            intent.putExtra("vehicleNo", vNo);
            // The speed unit goes under the single-space key that FuelGraphActivity reads.
            intent.putExtra(" ", speedUnit);
            startActivity(intent, null);
        }else showNoNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting empty text fires onTextChanged, which re-runs the filter with an empty query
        // when vehicles are loaded.
        searchEdit.setText("");
        searchEdit.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Before any vehicles arrive, typing only shows the no-data message.
        if (vehicleItems.size() > 0) {
            adapter.getFilter().filter(charSequence.toString(), new SearchFilterListener(this,charSequence));
        } else {
            noDataText.setText(getHostActivity().getResources().getString(R.string.no_data));
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Colours red and bolds the characters from start up to end (end exclusive) of name, and shows
     * the result in noDataText.
     */
    void highlightMatch(String name, int start, int end) {

        Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(name);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
      WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(boldStyle, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noDataText.setText(WordtoSpan, TextView.BufferType.SPANNABLE);


    }

    /**
     * Clears the list, search text and message, and shows progress before the request.
     * VehicleListCallback handles the reply. Exceptions thrown while building the request are only
     * printed.
     */
    private void loadVehicles(String reportType) {
        AppUtils.hideKeyboard(getHostActivity(), searchEdit);
        vehicleItems.clear();
        searchEdit.setText("");
        searchEdit.clearFocus();
        noDataText.setVisibility(View.GONE);
        adapter.clear();
        progressBar.setVisibility(View.VISIBLE);
        try {

               getViewModel().requestVehicleList("getVehicleList", getPrefs().getUserId(),"FuelCalibration",reportType,"1453", "Overview", 0, getPrefs().getSessionKey())
                      .enqueue(new VehicleListCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            loadVehicles("Reset");
        }else showNoNetwork();
        // The swipe spinner stops right after the load starts, while progressBar shows the actual
        // loading.
        swipeRefresh.setRefreshing(false);
    }

}
