/*
 * Shows a searchable, pull-to-refresh list of dashboard vehicles for one status, fetched through
 * the view model. onCreateView wires the search box, the list and the refresh layout, then either
 * calls loadData or shows the no-network state. loadData clears old rows and enqueues the request
 * with a DashboardDetailCallback that holds this fragment. Each edit of the search box runs the
 * adapter's filter with a DashboardFilterListener, and ItemCountInputFilter screens what may be
 * typed. When the selected reports allow it, tapping a row opens AdvancePlayBack for that vehicle,
 * unless its status contains "NODATA".
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.DashboardDetailAdapter2;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DashboardDetailFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private EditText searchEdit;
    ProgressBar progressBar;
    DashboardDetailAdapter2 adapter;
    TextView textView;
    // The no-data / no-match message view (the same view as textView).
    TextView noDataView;
    /**
     * Rows for the current status; loadData empties it before each new fetch, and a non-empty list
     * is what tells loadData there is old state to reset.
     */
    ArrayList<DashboardDetailItem> items;
    /**
     * Built with this fragment so the filter can reach it; setFilters below installs it as the
     * search box's only input filter.
     */
    private InputFilter searchFilter = new ItemCountInputFilter(this);
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Status sent with getDashboardData: the "status" argument when arguments exist (null if that
     * key is absent), otherwise "TOTAL".
     */
    private String status;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard_detail, container, false);

        searchEdit = v.findViewById(R.id.edSearch);

        progressBar = v.findViewById(R.id.pbDD);
        // Must exist before loadData runs, because loadData reads its size.
        items = new ArrayList<>();
        searchEdit.addTextChangedListener(this);
        searchEdit.setFilters(new InputFilter[]{searchFilter});
        textView = v.findViewById(R.id.txtNoDataAvalable);
        textView.setVisibility(View.GONE);
        noDataView = textView;

        listView = v.findViewById(R.id.lvDashboardDetail);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        // The refresh layout may be absent; onRefresh is only registered inside this check, so its
        // use of swipeRefresh never sees null.
        if(swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(),R.color.mapBlue,null),
                    ResourcesCompat.getColor(getResources(),R.color.mapGreen,null),
                    ResourcesCompat.getColor(getResources(),R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }

        // Playback from this list is only enabled for these report ids
        if (ReportConstants.selectedReports.contains("1475") ||ReportConstants.selectedReports.contains("2032")) {
            listView.setOnItemClickListener(this);
        }

        try {
            status = getArguments() != null ? getArguments().getString("status") : "TOTAL";
            Log.d("Status", "" + status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before loadData, because clearing the search text there fires onTextChanged,
        // which filters through this adapter.
        adapter = new DashboardDetailAdapter2(activity);
        listView.setAdapter(adapter);

        setActionBarTitle(getHostActivity().getString(R.string.playback));

        // Without network nothing is requested, and the list stays empty until a refresh succeeds.
        if(isNetworkAvailable()) {
            loadData();
        }else{
            showNoNetwork();
        }

        return v;
    }

    /**
     * Resets before a new fetch: when rows exist, it drops them, empties the adapter and clears
     * the search box, which re-filters with an empty string. It then shows the progress bar and
     * enqueues the request; exceptions while building the call are only printed.
     */
    private void loadData() {
        if (items.size() > 0) {
            items.clear();
            adapter.clear();
            searchEdit.setText("");
        }
        progressBar.setVisibility(View.VISIBLE);
        try {
            getViewModel().getDashboardData("getDashboardData",
                    getPrefs().getUserId(),
                    status,
                    false).enqueue(new DashboardDetailCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke with the full current text; DashboardFilterListener gets this
        // fragment and that text to act on the filter result.
        adapter.getFilter().filter(s.toString(), new DashboardFilterListener(this, s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// Without network, a tap does nothing and gives no message.
if(isNetworkAvailable()) {
    DashboardDetailItem item = (DashboardDetailItem) adapter.getItem(position);
    if (!item.getVehicleStatus().contains("NODATA")) {
        try {
            // Hides the keyboard before leaving the screen; a failure here is only printed and the
            // playback screen still opens.
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent(activity, AdvancePlayBack.class);
        in.putExtra("vehicletype", item.getVehicleType());
        in.putExtra(" ", "km/h");
        in.putExtra("vehicleId", item.getVehicleId());
        startActivity(in, null);
    } else {
        showToast(getHostActivity().getString(R.string.no_data));
    }
}
    }

    /**
     * Puts originalText into textView with characters from start (inclusive) to end (exclusive)
     * drawn red and bold; for example ("Bus 12", 4, 6) marks "12". start and end must lie within
     * the text, or setSpan throws IndexOutOfBoundsException.
     */
    void highlightText(String originalText, int start, int end) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(originalText);
        StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldItalicSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onRefresh() {
        // Hides the keyboard, then reloads or shows the no-network state, the same as on first
        // display.
        AppUtils.hideKeyboard(getActivity(),searchEdit);
        if(isNetworkAvailable()) {
            loadData();
        }else{
            showNoNetwork();
        }
        // Runs right after the request is queued, not when it finishes, so the swipe spinner stops
        // at once and the progress bar from loadData shows the fetch.
        swipeRefresh.setRefreshing(false);
    }
}
