/*
 * Shows a temperature summary per object for a chosen range and lets the user open one object's
 * detail. onCreateView binds the views, sets up the date buttons and pickers with the from time
 * snapped to midnight, and loads with fetchData("Open"). Apply checks the range, hides the
 * keyboard and reloads with "Filter". Typing in the search box filters the loaded rows, a header
 * tap sorts them, and a row tap starts MasterTemperatureDetailActivity with the row and both
 * calendars. onDestroyView releases the view bindings.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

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
import com.taltator.flitrack.vts.masteradapter.TemperatureSummaryTableAdapter;
import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MasterTemperatureSummary extends BaseFragment implements
        View.OnClickListener, CellListener, TextWatcher {

    FixTableLayout fixTableLayout;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    EditText edSearch;

    /**
     * Bounds of the requested range, read by fetchData and the Apply check and handed to the
     * detail screen when a row is tapped.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    TemperatureSummaryTableAdapter tableAdapter;
    private View rootView;
    SimpleDateFormat dateFormat;

    private DatePickerListener fromDateCallback;
    private DatePickerListener toDateCallback;
    io.reactivex.disposables.Disposable disposable;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can null the view fields again.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          rootView = inflater.inflate(R.layout.lay_temrature_summary_fragment_master, container, false);
        // Bound against the inflated rootView, so the view fields are usable only from here until
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        setActionBarTitle(getString(R.string.TEMPERATURE_REPORT));

        fromCalendar = AppUtils.getZonedCalendar(getHostActivity());
        toCalendar = AppUtils.getZonedCalendar(getHostActivity());

        AppUtils.createZonedFormat(getHostActivity(), "dd-MM-yyyy HH:mm:ss");
        // The date and time preference patterns are joined by a newline, which gives two-line
        // button labels.
        dateFormat = AppUtils.createZonedFormat(getHostActivity(), getPrefs().getDateFormat() + "\n" + getPrefs().getTimeFormat());

        // Snaps the from time to 00:00:00 of its day; the to time keeps its calendar value, and
        // milliseconds are left as they are.
        fromCalendar.set(Calendar.SECOND, 00);
        fromCalendar.set(Calendar.MINUTE, 00);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 00);

        btnFromDate.setText(dateFormat.format(fromCalendar.getTime()));

        btnToDate.setText(dateFormat.format(toCalendar.getTime()));

        // Each listener gets this fragment; they are created after the calendars and the format
        // exist.
        toDateCallback = new ToDateChangeListener(this);
        fromDateCallback = new FromDateChangeListener(this);

         btnFromDate.setOnClickListener(this);
         btnToDate.setOnClickListener(this);
         btnApply.setOnClickListener(this);
         // Registers this fragment as the search box watcher; of the three callbacks, only
         // onTextChanged acts.
         edSearch.addTextChangedListener(this);

        tableAdapter = new TemperatureSummaryTableAdapter(fixTableLayout, TemperatureSummaryItem.getTitleItems(getHostActivity()), new ArrayList<>(), getResources().getString(R.string.master_report_object));
        fetchData("Open");
        tableAdapter.addFormatters(TemperatureSummaryItem::getObjectName);
        // Row and header taps then reach onItemSelected and onItemAction.
        tableAdapter.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnFromDate:
                // The dialog is shown through the host activity's fragment manager.
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder( getActivity().getSupportFragmentManager());
                builder.setListener(fromDateCallback);
                builder.setInitialDate(fromCalendar.getTime());

                int appTheme = 1;
                builder.setTheme(appTheme);
                boolean is24HourFormat = false;
                is24HourFormat = AppUtils.is24HourFormat(getActivity());
                builder.setIs24HourTime(is24HourFormat);
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());

                int dateTextColor = Color.parseColor("#1B9FCF");
                builder.setIndicatorColor(dateTextColor);

                DatePickerDialog2 dialog = builder.build();
                dialog.show();
                break;
            case R.id.btnToDate:
                // The builder, appTheme, is24HourFormat, dateTextColor and dialog variables
                // declared in the previous case are in scope here, because a switch shares one
                // block, and each is assigned again before use.
                builder = new DatePickerDialog2.Builder( getActivity().getSupportFragmentManager());
                builder.setListener(toDateCallback);
                builder.setInitialDate(toCalendar.getTime());
                appTheme = 1;
                builder.setTheme(appTheme);

                is24HourFormat = AppUtils.is24HourFormat(getActivity());
                builder.setIs24HourTime(is24HourFormat);
                // Both pickers get the current moment in the app's zone as their maximum, taken
                // each time a dialog opens.
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());

                dateTextColor = Color.parseColor("#1B9FCF");
                builder.setIndicatorColor(dateTextColor);

                dialog = builder.build();
                dialog.show();
                break;

            case R.id.btnApply:
                // The range must not be negative and may span at most seven days.
                boolean isValidate = true;

                long date11 = fromCalendar.getTimeInMillis();
                long date22 = toCalendar.getTimeInMillis();


                long duration = date22 - date11;

                long seconds = duration / 1000;
                long minutes = duration / (1000 * 60);
                long dhours = duration / (1000 * 60 * 60);
                // Whole days are truncated: a span of 7 days 23 hours gives 7 and passes, 8 full
                // days gives 8 and fails, and equal bounds give 0 and pass.
                long ddays = duration / (1000 * 60 * 60 * 24);

                // The raw duration is compared, so a to-date even a moment before the from-date
                // is rejected.
                if (duration < 0) {
                    isValidate = false;
                    Log.e("dhours", dhours + "\t from millie" + date11 + "\tto millies" + date22);
                    Toast.makeText(getActivity(),
                            getHostActivity().getString
                                    (R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
                } else if (ddays > 7) {
                    isValidate = false;
                    Toast.makeText(getActivity(), getHostActivity().getString(R.string.
                            date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
                }

                if (isValidate) {
                    // The keyboard is closed only when the range is accepted, just before
                    // reloading.
                    AppUtils.hideKeyboard(getHostActivity(), edSearch);
                    fetchData("Filter");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(int rowIndex, Object folderName) {
        TemperatureSummaryItem summaryItem = (TemperatureSummaryItem) tableAdapter.getItem(rowIndex);
        getPrefs().setReportData("");
        // MasterTemperatureDetailActivity casts these three extras back, reads the item's object
        // name, object id and port id, and resets the from time to midnight again.
        startActivity(new Intent(getHostActivity(), MasterTemperatureDetailActivity.class).
                        putExtra(ReportConstants.temperatureSummaryData, summaryItem)
                        .putExtra(ReportConstants.fromDate, fromCalendar)
                        .putExtra(ReportConstants.toDate, toCalendar),
                null);
    }

    /**
     * Shows the loader and clears the table before each request, so old rows disappear during a
     * reload. Both bounds go out as "dd-MM-yyyy HH:mm:ss" strings, and msg is "Open" or "Filter".
     * The work runs on io, and the result is delivered on the main thread to
     * TemperatureSummaryCallback.
     */
    private void fetchData(String msg) {
        showLoading(true);
        tableAdapter.clear();
        getViewModel().getTemperatureSummary
                ("getMobileTemperatureSummary",getPrefs().getUserId(),
                        AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", fromCalendar.getTimeInMillis()),
                        AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", toCalendar.getTimeInMillis()),
                        "16",
                        "",
                        msg,
                        "1611",
                        "Overview",
                        0,
                        getPrefs().getProjectId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new TemperatureSummaryCallback(this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so nothing may touch them once the view is gone.
        unbinder.unbind();
        // disposable is released only if it holds a subscription.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onItemAction(int groupPos, String itemPos, View v) {
        // Column index to field: 0 object name, 1 average, 2 minimum and 3 maximum temperature, 4
        // distance, 5 start and 6 end location. This order differs from the detail screen, where
        // distance is column 1. Text columns compare case-insensitively, and any other index
        // returns -1 for every pair.
        tableAdapter.sortBy(groupPos, (lhs, rhs) -> {
            switch (groupPos) {
                case 0:
                    return lhs.getObjectName().compareToIgnoreCase(rhs.getObjectName());
                case 1:
                    return Double.compare(lhs.getAvgTemp(), rhs.getAvgTemp());
                case 2:
                    return Double.compare(lhs.getMinTemp(), rhs.getMinTemp());
                case 3:
                    return Double.compare(lhs.getMaxTemp(), rhs.getMaxTemp());
                case 4:
                    return Double.compare(lhs.getDistance(), rhs.getDistance());
                case 5:
                    return lhs.getStartLocation().compareToIgnoreCase(rhs.getStartLocation());
                case 6:
                    return lhs.getEndLocation().compareToIgnoreCase(rhs.getEndLocation());
            }
            return -1;
        });
    }

    // Loader of the table request (the fragment's loading dialog).
    void showLoader(boolean show) {
        showLoading(show);
    }

    // The summary has no empty-table view of its own: a failed or empty load is told in a toast.
    void showNoDataView() {
        showToast(getHostActivity().getString(R.string.no_data));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Reads the whole box rather than the changed slice, lowercased with Locale.ENGLISH so
            // the result does not shift with device locale rules such as the Turkish dotted i.
            String text = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            tableAdapter.getFilter().filter(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
