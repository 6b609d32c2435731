/*
 * Shows the petrol man report for one day as a sortable, searchable table, with a side panel of
 * exception filters. onCreateView binds the views, sets the day's hour, minute and second to zero,
 * fetches the filter list and loads the report with event type "Open". Later, the date picker
 * callback and applyFilter reload it with event type "Filter". Requests run on the io scheduler
 * and report on the main thread to PetrolManFilterCallback and PetrolManReportCallback, which
 * write straight into this fragment's filterAdapter, tableAdapter and disposable fields and read
 * searchText. Every subscription also goes into requests, so onDestroyView can dispose all of
 * them.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masteradapter.PetrolManReportTableAdapter;
import com.taltator.flitrack.vts.masteradapter.PetrolManFilterAdapter;
import com.taltator.flitrack.vts.models.PetrolManReportItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class MasterPetrolManSummary extends BaseFragment implements TextWatcher, View.OnClickListener, CellListener, PetrolManFilterAdapter.FilterSelectionListener {

    private Unbinder unbinder;
    /**
     * Left package-visible because PetrolManDatePickerCallback writes the picked date into
     * calendar and formats it with dateFormat for the button.
     */
    SimpleDateFormat dateFormat;
    Calendar calendar;
    FixTableLayout fixTableLayout;
    Button btnDate;
    EditText edSearch;

    RecyclerView recyclerView;
    ConstraintLayout panelFilter;

    /**
     * Holds whichever subscription started most recently. Both callbacks overwrite it in
     * onSubscribe.
     */
    Disposable disposable;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The last lowercased search text. PetrolManReportCallback re-applies it to freshly loaded
     * rows.
     */
    String searchText;

    PetrolManReportTableAdapter tableAdapter;
    PetrolManFilterAdapter filterAdapter;

    /**
     * Sent as the filter argument of every report request. It starts at ReportConstants.allFilter
     * and is replaced only in applyFilter.
     */
    private String selectedFilter;
    private DatePickerListener datePickerListener;

    public MasterPetrolManSummary() {
        selectedFilter = ReportConstants.allFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_petrolman_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        setTitle(getString(R.string.PETROL_MAN_REPORT));

        calendar = AppUtils.getZonedCalendar(getHostActivity());
        dateFormat = AppUtils.createZonedFormat(getHostActivity(), getPrefs().getDateFormat());
        // Zeroing second, minute and hour moves the time to the start of the day, for example
        // 14:35:20 becomes 00:00:00 of the same date. The report request is then built from this
        // calendar.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        btnDate.setText(dateFormat.format(calendar.getTime()));

        // The callback holds this fragment and calls loadReport when a date is picked.
        datePickerListener = new PetrolManDatePickerCallback(this);
        btnDate.setOnClickListener(this);
        panelFilter.setOnClickListener(this);

        setHasOptionsMenu(true);

        edSearch.addTextChangedListener(this);

        // The table starts with an empty row list, and rows arrive later through setData in
        // PetrolManReportCallback. The last argument is the heading string handed to TableAdapter.
        tableAdapter = new PetrolManReportTableAdapter(fixTableLayout, PetrolManReportItem.getTitleItems(getHostActivity()),
                new ArrayList<>(), getResources().getString(R.string.master_report_employee_name));
        tableAdapter.addFormatters(PetrolManReportItem::getEmployeeName);
        // This fragment, as CellListener, receives the table's onItemSelected and onItemAction
        // calls. onItemAction is where sorting happens.
        tableAdapter.setOnItemClickListener(this);

        filterAdapter = new PetrolManFilterAdapter(getHostActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(filterAdapter);

        // Without a network, showNoNetwork runs and the filter panel stays empty. loadReport below
        // is still called and makes its own network check.
        if (isNetworkAvailable()) {
            if (filterAdapter != null) {
                filterAdapter.clear();
            }
            // PetrolManFilterCallback fills filterAdapter with a no-filter row added at index 0.
            // doOnSubscribe also places the subscription in requests for disposal.
            getViewModel().request("getPatrolmanExceptionalFilter", getPrefs().getUserId())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnSubscribe(requests::add)
                    .subscribe(new PetrolManFilterCallback(this));
        } else {
            showNoNetwork();
        }

        // The first load uses event type "Open" while selectedFilter is still allFilter.
        loadReport("Open");

        return view;
    }

    // The screen title in the action bar.
    void setTitle(String title) {
        setActionBarTitle(title);
    }

    /**
     * Clears the table and shows the loading indicator before the request, so the old rows vanish
     * until PetrolManReportCallback sets new data or shows an error. Callers set selectedFilter
     * and calendar first, because both are read here.
     */
    void loadReport(String eventType) {
        if (isNetworkAvailable()) {
            tableAdapter.clear();
            showLoading(true);
            String guid = getPrefs().getGuid();
            int accntId = 0;
            String repName = "2569";
            // The day is sent as a dd-MM-yyyy string built from calendar, with a two-digit day and
            // month and a four-digit year, together with the current filter and the caller's event
            // type.
            getViewModel().request("getPatrolmanReport", getPrefs().getUserId(), selectedFilter,
                    AppUtils.formatTime("dd-MM-yyyy", calendar.getTimeInMillis()), eventType, repName,
                    "Overview", guid, accntId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnSubscribe(requests::add)
                    .subscribe(new PetrolManReportCallback(this));
        } else {
            showNoNetwork();
        }
    }


    /**
     * Unbinds the views, then disposes every request subscription. Each callback overwrites
     * the disposable field when it subscribes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
        requests.clear();
    }

    @Override
    public void onItemSelected(int position, Object object) {

    }

    @Override
    public void onItemAction(int position, String action, View view) {
        // sortBy receives the clicked column index and a comparator for it. Columns 0–7 and 15
        // compare strings ignoring case, and 8–14 compare numbers through Double.compare or
        // Integer.compare.
        tableAdapter.sortBy(position, (object, object1) -> {
            // A column index outside 0–15 matches no case and leaves order at -1, so every pair
            // reports the first item as smaller.
            int order = -1;
            switch (position) {
                case 0:
                    order = ((PetrolManReportItem) object).getEmployeeName()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getEmployeeName());
                    break;
                case 1:
                    order = ((PetrolManReportItem) object).getRouteName()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getRouteName());
                    break;
                case 2:
                    // Times are compared as text, so the order follows their characters. For
                    // example, "09:30" sorts before "10:00", while "9:30" would sort after it.
                    order = ((PetrolManReportItem) object).getAllocatedStartTime()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getAllocatedStartTime());
                    break;
                case 3:
                    order = ((PetrolManReportItem) object).getActualStartTime()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getActualStartTime());
                    break;
                case 4:
                    order = ((PetrolManReportItem) object).getAllocatedEndTime()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getAllocatedEndTime());
                    break;
                case 5:
                    order = ((PetrolManReportItem) object).getActualEndTime()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getActualEndTime());
                    break;
                case 6:
                    order = ((PetrolManReportItem) object).getStartPoint()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getStartPoint());
                    break;
                case 7:
                    order = ((PetrolManReportItem) object).getEndPoint()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getEndPoint());
                    break;
                case 8:
                    // For example, allocated km of 12.5 against 7.0 gives 1, which places the
                    // first item after the second.
                    order = Double.compare(((PetrolManReportItem) object).getAllocatedKm(),
                            ((PetrolManReportItem) object1).getAllocatedKm());
                    break;
                case 9:
                    order = Double.compare(((PetrolManReportItem) object).getActualTotalKm(),
                            ((PetrolManReportItem) object1).getActualTotalKm());
                    break;
                case 10:
                    order = Integer.compare(((PetrolManReportItem) object).getAllocatedTrip(),
                            ((PetrolManReportItem) object1).getAllocatedTrip());
                    break;
                case 11:
                    order = Integer.compare(((PetrolManReportItem) object).getActualTrip(),
                            ((PetrolManReportItem) object1).getActualTrip());
                    break;
                case 12:
                    order = Double.compare(((PetrolManReportItem) object).getMaxSpeed(),
                            ((PetrolManReportItem) object1).getMaxSpeed());
                    break;
                case 13:
                    order = Double.compare(((PetrolManReportItem) object).getAvgSpeed(),
                            ((PetrolManReportItem) object1).getAvgSpeed());
                    break;
                case 14:
                    order = Double.compare(((PetrolManReportItem) object).getStoppageGreaterThen(),
                            ((PetrolManReportItem) object1).getStoppageGreaterThen());
                    break;
                case 15:
                    order = ((PetrolManReportItem) object).getLastLocation()
                            .compareToIgnoreCase(((PetrolManReportItem) object1).getLastLocation());
                    break;
            }

            return order;
        });


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_livetracking, menu);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the filter panel and hides the keyboard over the search box.
        // Returning false leaves the item unconsumed, so other handlers still see it.
        panelFilter.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(getHostActivity(), edSearch);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    public void applyFilter(int position) {
        // Clearing the search box runs onTextChanged with empty text, which resets searchText, so
        // the reloaded rows are set without a search filter.
        edSearch.setText("");
        // position is a row of the filter list, where row 0 is the prepended no-filter item
        // carrying allFilter.
        selectedFilter = filterAdapter.getItem(position).getValue();
        loadReport("Filter");
        panelFilter.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDate:
                FragmentActivity activity = getActivity();
                // requireNonNull throws if the fragment has no activity, before any dialog is
                // built.
                FragmentManager fragmentManager = ((FragmentActivity) Objects.requireNonNull(activity)).getSupportFragmentManager();
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(fragmentManager);
                builder.setDateOnly(true);
                builder.setListener(datePickerListener);
                // The picker opens on the day currently shown, and the max date stops it from
                // going past the present moment of the zoned calendar.
                builder.setInitialDate(calendar.getTime());
                builder.setTheme(1);
                builder.setIs24HourTime(false);
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
                DatePickerDialog2 datePickerDialog = builder.build();
                datePickerDialog.show();
                break;
            case R.id.panelFilter:
                // Tapping the panel itself closes it.
                if (panelFilter.getVisibility() == View.VISIBLE) {
                    panelFilter.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Search is lowercased with Locale.ENGLISH and kept in searchText for the report callback.
     * Emptying the box shows all rows again. Errors are printed and swallowed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String text = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            searchText = text;
            if (searchText != null && !searchText.equalsIgnoreCase("")) {
                tableAdapter.getFilter().filter(text);
            } else {
                tableAdapter.getFilter().filter("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
