/*
 * Lists vehicles for one dashboard status, or temperature rows when opened as a temperature
 * report, with a search box that filters the list. onCreateView reads the status and temperature
 * flag from the arguments, builds the adapter and picks the report id. onResume and
 * pull-to-refresh then request data with that id and hand the reply to DashboardDetailCallback.
 * Typing refilters the adapter, and highlightText can mark a range of the no-data message. Tapping
 * a row clears stored tracking data and opens live tracking for that vehicle through the main
 * activity.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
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

import com.taltator.flitrack.vts.adapters.VehicleDetailAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DashboardDetailFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * While true, onResume sends the Open request with report id and token; otherwise it sends
     * only null parameters.
     */
    boolean isFirstLoad = true;
    private EditText searchEditText;
    TextView noDataView;
    ProgressBar progressBar;
    private ListView listView;
    ArrayList<DashboardDetailItem> items;
    VehicleDetailAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private String status;
    private boolean fromDashboard;
    /**
     * Report id sent with the data requests; onCreateView sets it from tempReport, and it stays
     * empty when there is no activity or action bar.
     */
    private String reportId = "";
    private boolean tempReport;
    /**
     * Installed on the search box in onCreateView, so each edit passes through it before
     * onTextChanged refilters the list.
     */
    private InputFilter searchFilter = new SearchInputFilter(this);

    public DashboardDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_detail, container, false);
        searchEditText = view.findViewById(R.id.edSearch);
        progressBar = view.findViewById(R.id.pbDD);
        items = new ArrayList<>();
        searchEditText.addTextChangedListener(this);
        searchEditText.setFilters(new InputFilter[]{searchFilter});
        // Back-arrow mode is turned on only when the dashboard opened this screen; onDestroyView
        // turns it off under the same flag.
        fromDashboard = getArguments() != null && getArguments().getBoolean(ReportConstants.openFromDashBoard, false);
        if (fromDashboard) {
            ((MainActivity) getActivity()).setBackArrowMode(true);
        }
        noDataView = view.findViewById(R.id.txtNoDataAvalable);
        noDataView.setVisibility(View.GONE);
        listView = view.findViewById(R.id.lvDashboardDetail);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is wired only when the layout contains the swipe layout.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }

        // Row taps are handled only when the selected reports include one of these two ids;
        // otherwise tapping a row does nothing.
        if (ReportConstants.selectedReports.contains("1475") || ReportConstants.selectedReports.contains("2032"))
            listView.setOnItemClickListener(this);

        try {
            // With no arguments the status falls back to TOTAL; if reading the arguments throws,
            // the catch leaves tempReport at false.
            status = getArguments() != null ? getArguments().getString("status") : "TOTAL";
            tempReport = getArguments().getBoolean("isTempReport", false);
            Log.d("Status", "" + status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is created after tempReport is read because the flag is passed into it.
        adapter = new VehicleDetailAdapter(activity, tempReport);
        listView.setAdapter(adapter);

        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // The report id is picked here, before onResume loads data with it, and the title
                // tells the user which report is shown.
                if (tempReport) {
                    actionBar.setTitle(R.string.TEMPERATURE_REPORT);
                    reportId = "1611";
                } else {
                    actionBar.setTitle(R.string.status);
                    reportId = "1243";
                }
                actionBar.setSubtitle((CharSequence) null);
            }
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored in the temperature report and when no network is available.
        if (!tempReport && NetworkUtils.isNetworkAvailable(activity)) {
            DashboardDetailItem item = (DashboardDetailItem) adapter.getItem(position);
            // Vehicles whose status contains NODATA only get a toast.
            if (!item.getVehicleStatus().contains("NODATA")) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            searchEditText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored tracking data and the filter are cleared before live tracking opens with
                // the vehicle id and the openFromVehicleStatus flag.
                getPrefs().clearTrackingData();
                Bundle bundle = new Bundle();
                bundle.putInt("vehicleId", item.getVehicleId());
                bundle.putBoolean("openFromVehicleStatus", true);
                getPrefs().setFilter("");
                MainActivity.instance.openFragment(ReportConstants.LIVE_TRACKING, bundle, true);
                MainActivity.instance.getSupportActionBar().setTitle(getHostActivity().getString(R.string.tracking));
            } else {
                util.Utils.showToast(this, R.string.no_data);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change refilters the adapter with the full current text; the listener also receives
        // the text itself.
        adapter.getFilter().filter(s.toString(), new NoMatchFilterListener(this, s));
    }

    /**
     * Sets the no-data message to inputText with characters from first up to, but not including,
     * last in red bold. For example, first 5 and last 8 mark characters 5, 6 and 7. Indexes
     * outside the text make setSpan throw.
     */
    void highlightText(String inputText, int first, int last) {
        String text = inputText;
        Spannable spannableText = Spannable.Factory.getInstance().newSpannable(text);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        int redColor = -65536;
        spannableText.setSpan(new android.text.style.ForegroundColorSpan(redColor), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(bss, first, last, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noDataView.setText(spannableText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onDestroyView() {
        // Undoes the back-arrow mode set in onCreateView before the view is destroyed.
        if (fromDashboard) {
            ((MainActivity) getActivity()).setBackArrowMode(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            if (isFirstLoad) {
                loadDashboardData("Open", reportId, "Overview", 0, getPrefs().getToken());
            } else {
                loadDashboardData(null, null, null, 0, null);
            }
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onRefresh() {
        AppUtils.hideKeyboard(getActivity(), searchEditText);
        if (isNetworkAvailable())
            loadDashboardData("Reset", reportId, "Overview", 0, getPrefs().getToken());
        else
            showNoNetwork();
        // The swipe spinner stops as soon as the request is sent; loadDashboardData shows the
        // progress bar instead.
        swipeRefresh.setRefreshing(false);
    }

    private void loadDashboardData(String openId, String userId, String module, int id, String token) {

        // Old rows and search text are cleared so each reply starts from an empty list; setting
        // the text also refilters through onTextChanged.
        if (items.size() > 0) {
            items.clear();
            adapter.clear();
            searchEditText.setText("");

        }
        progressBar.setVisibility(View.VISIBLE);
        try {
            status.equalsIgnoreCase("INACTIVE");
            // The status and temperature flag select what the server returns; the reply is handled
            // by DashboardDetailCallback, which receives this fragment.
            getViewModel().getDashboardDetail("getDashboardData", getPrefs().getUserId(), status, tempReport, null, openId, userId, module, id, token).enqueue(new DashboardDetailCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
