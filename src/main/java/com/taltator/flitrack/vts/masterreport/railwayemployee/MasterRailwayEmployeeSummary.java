/*
 * Drives the railway employee summary report screen. onCreateView sets a from calendar at the
 * start of the current day and a to calendar at the current time, wires the buttons and search
 * box, and loads the "Open" report. Apply checks the chosen range and reloads with "Filter". Each
 * request posts its result to SummarySubscriber, and the two date selector classes write picked
 * dates back into the calendars. Tapping a row opens the detail activity, tapping a column header
 * sorts, and typing filters the table by the search text.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masteradapter.RailwayEmployeeSummaryTableAdapter;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MasterRailwayEmployeeSummary extends BaseFragment implements View.OnClickListener, TextWatcher, CellListener {

    private Unbinder unbinder;

    FixTableLayout fixTableLayout;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    EditText edSearch;

    /**
     * The lower-cased search term last typed, which stays null until the search box first changes.
     * SummarySubscriber re-applies it to newly loaded rows.
     */
    String searchText;

    /**
     * The bounds of the selected range, written by FromDateSelector and ToDateSelector and read by
     * the Apply check, loadData and the detail intent.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    /**
     * Display format built from the user's date and time formats joined by a newline, so each date
     * button shows two lines.
     */
    SimpleDateFormat dateFormat;

    RailwayEmployeeSummaryTableAdapter adapter;
    private DatePickerListener fromDatePicker;
    private DatePickerListener toDatePicker;

    /**
     * Set by SummarySubscriber.onSubscribe for each request and disposed in onDestroyView.
     */
    io.reactivex.disposables.Disposable disposable;

    public MasterRailwayEmployeeSummary() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_master_summary, container, false);

        unbinder = ButterKnife.bind(this, view);

        setToolbarTitle(getString(R.string.RAILWAY_EMPLOYEE_REPORT));

        // Both calendars start at the current time from AppUtils. Only the from calendar is then
        // moved to the start of its day (milliseconds left as they are), so the default range runs
        // from midnight to now.
        fromCalendar = AppUtils.getZonedCalendar(getHostActivity());
        toCalendar = AppUtils.getZonedCalendar(getHostActivity());
        dateFormat = AppUtils.createZonedFormat(getHostActivity(),getPrefs().getDateFormat()+"\n"+getPrefs().getTimeFormat());

        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        btnFromDate.setText(dateFormat.format(fromCalendar.getTime()));

        btnToDate.setText(dateFormat.format(toCalendar.getTime()));

        // The selector objects are kept in fields and reused for every picker the buttons open.
        toDatePicker = new ToDateSelector(this);
        fromDatePicker = new FromDateSelector(this);

        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        edSearch.addTextChangedListener(this);

        adapter = new RailwayEmployeeSummaryTableAdapter(fixTableLayout, RailwayEmployeeSummaryItem.getTitleItems(getHostActivity()), new ArrayList<>(), getResources().getString(R.string.master_report_employee_name));

        // The first load uses the "Open" type; Apply later sends "Filter", with the other
        // parameters built the same way.
        loadData("Open");

        adapter.addFormatters(
                RailwayEmployeeSummaryItem::getEmployeeName
        );

        adapter.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate: {
                // The picker opens at the chosen from date, cannot go past the current zoned time,
                // and takes its 24-hour setting from AppUtils.
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(fromDatePicker);
                builder.setInitialDate(fromCalendar.getTime());
                builder.setTheme(1);
                builder.setIs24HourTime(AppUtils.is24HourFormat(getActivity()));
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));

                builder.build().show();
            }
            break;
            case R.id.btnToDate: {
                // The same picker as for the from date, but it starts at the chosen to date and
                // reports through toDatePicker.
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(toDatePicker);
                builder.setInitialDate(toCalendar.getTime());
                builder.setTheme(1);
                builder.setIs24HourTime(AppUtils.is24HourFormat(getActivity()));
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));

                builder.build().show();

            }
            break;
            case R.id.btnApply: {
                // Clearing the search box fires onTextChanged with an empty term, so the reloaded
                // rows are not filtered by an old search.
                edSearch.setText("");
                long fromMillis = fromCalendar.getTimeInMillis();
                long toMillis = toCalendar.getTimeInMillis();
                long diff = toMillis - fromMillis;
                long seconds = diff / 1000L;
                long minutes = diff / 60000L;
                long hours = diff / 3600000L;
                // days is a whole-day count from integer division. For example, from the 1st 00:00
                // to the 8th 12:00 is 7.5 days, which gives 7 and passes, while any span of 8 days
                // or more is rejected.
                long days = diff / 86400000L;
                boolean allowNextForward = true;
                // The raw difference is compared, so a to date even a moment before the from
                // date is rejected.
                if (diff < 0) {
                    Log.e("dhours", hours + "\t from millie" + fromMillis + "\tto millies" + toMillis);
                    Toast.makeText(getHostActivity(), getHostActivity().getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
                    allowNextForward = false;
                } else if (days > 7) {
                    Toast.makeText(getHostActivity(), getHostActivity().getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
                    allowNextForward = false;
                }

                if (allowNextForward) {
                    // The keyboard is hidden only when the range is accepted and a reload starts.
                    AppUtils.hideKeyboard(getHostActivity(), edSearch);
                    loadData("Filter");
                }
            }
            break;
        }
    }


    @Override
    public void onItemSelected(int rowNo, Object item) {
        // When the row's detail start or end time equals "--", a no-data toast is shown instead of
        // opening the detail screen.
        RailwayEmployeeSummaryItem summaryItem = (RailwayEmployeeSummaryItem) adapter.getItem(rowNo);
        if (summaryItem.getDetailStartTime().equals("--") || summaryItem.getDetailEndTime().equals("--")) {
            Toast.makeText(getHostActivity(), getString(R.string.no_data_avail), Toast.LENGTH_SHORT).show();
        } else {
            // The detail activity reads the row from railwayEmployeeSummaryData, and the two
            // calendars travel as extras too.
            startActivity(new Intent(getHostActivity(), MasterRailwayEmployeeDetail.class)
                    .putExtra(ReportConstants.railwayEmployeeSummaryData, summaryItem)
                    .putExtra(ReportConstants.fromDate, fromCalendar)
                    .putExtra(ReportConstants.toDate, toCalendar), null);
        }
    }

    private void loadData(String dropDownType) {

        // Each call clears the table and shows loading before it requests. Without a network only
        // showNoNetwork runs, and the existing rows stay.
        if (isNetworkAvailable()) {
            showLoading(true);
            adapter.clear();
            // The range is sent with the fixed pattern dd-MM-yyyy HH:mm:ss, independent of the
            // display format on the buttons. The work runs on io, and the result reaches
            // SummarySubscriber on the main thread.
            getViewModel().getSummaryReport("getRailwayEmployeeSummary", getPrefs().getUserId(), AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", fromCalendar.getTimeInMillis()), AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", toCalendar.getTimeInMillis()), dropDownType, "2569", "Overview", getPrefs().getSubUserId(), 0)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new SummarySubscriber(this));
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the last request keeps its response from reaching SummarySubscriber after
        // unbind has cleared the view fields.
        unbinder.unbind();
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onItemAction(int action, String value, View sharedView) {

        // The action number is the column index. Columns 6 to 8 (total km, average speed, stoppage
        // count) compare as numbers, and every other column compares as text ignoring case.
        adapter.sortBy(action, (lhs, rhs) -> {
            switch (action) {
                case 0:
                    return lhs.getEmployeeName().compareToIgnoreCase(rhs.getEmployeeName());
                case 1:
                    return lhs.getRouteName().compareToIgnoreCase(rhs.getRouteName());
                case 2:
                    return lhs.getStatus().compareToIgnoreCase(rhs.getStatus());
                case 3:
                    return lhs.getActualStartTime().compareToIgnoreCase(rhs.getActualStartTime());
                case 4:
                    return lhs.getStartPoint().compareToIgnoreCase(rhs.getStartPoint());
                case 5:
                    return lhs.getEndPoint().compareToIgnoreCase(rhs.getEndPoint());
                case 6:
                    return Double.compare(lhs.getActualTotalKm(), rhs.getActualTotalKm());
                case 7:
                    return Double.compare(lhs.getAvgSpeed(), rhs.getAvgSpeed());
                case 8:
                    return Double.compare(lhs.getStoppageCount(), rhs.getStoppageCount());
                case 9:
                    return lhs.getVisitedPoint().compareToIgnoreCase(rhs.getVisitedPoint());
                case 10:
                    return lhs.getNonVisitedPoint().compareToIgnoreCase(rhs.getNonVisitedPoint());
                case 11:
                    return lhs.getDevice().compareToIgnoreCase(rhs.getDevice());
                default:
                    return -1;
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Text is lower-cased with the English locale. An empty box runs the filter with an empty
     * term, and any exception is only printed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            searchText = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            if (searchText != null) {
                adapter.getFilter().filter(searchText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
