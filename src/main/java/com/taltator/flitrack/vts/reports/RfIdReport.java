/*
 * Fragment that shows RFID log rows for a from/to date-time range. onCreateView sets the range,
 * shows both ends on the date buttons and requests data with status "Open". The two date buttons
 * open a DatePickerDialog2 seeded with the current value and wired to listener objects holding
 * this fragment. Apply checks the range and requests again with status "Filter". Requests are
 * queued through Retrofit to RfIdReportCallback, which receives this fragment.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.RfIdReportAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.RfIdItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The fragment is its own click listener, so one onClick serves the Apply and both date buttons.
 */
public class RfIdReport extends BaseFragment implements View.OnClickListener{
    RecyclerView rvRfId;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    ProgressBar pbReport;
    TextView tvNoData;

    RfIdReportAdapter adapter;
    ArrayList<RfIdItem> items;
    Calendar fromCalendar, toCalendar;
    /**
     * Format for the date strings in requests, dd-MM-yyyy HH:mm:ss. displayFormat is separate: it
     * joins the user's date and time preferences with a newline for button text.
     */
    private SimpleDateFormat dateTimeFormat;
    private DatePickerListener fromDatePicker, toDatePicker;
    SimpleDateFormat displayFormat;
    /**
     * Host activity captured in onAttach. Since onAttach runs before onCreateView, it is set when
     * the adapter, layout manager and toasts use it.
     */
    FragmentActivity activity5;
    public RfIdReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rf_id_report, container, false);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.RF_ID_REPORT);

        // Uses activity5, so it relies on onAttach having run.
        adapter = new RfIdReportAdapter(activity5);
        items = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity5);

        rvRfId.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.rvRfId.getContext(),
                layoutManager.getOrientation());
        rvRfId.addItemDecoration(dividerItemDecoration);
        rvRfId.setAdapter(adapter);

        // AppUtils supplies each calendar.
        fromCalendar = AppUtils.getCalendar(getHostActivity());
        toCalendar = AppUtils.getCalendar(getHostActivity());

        // The request format comes from AppUtils with a fixed pattern.
        dateTimeFormat = AppUtils.getDateFormat(getHostActivity(), "dd-MM-yyyy HH:mm:ss");

        displayFormat = AppUtils.getDateFormat(getHostActivity(),
                getPrefs().getDateFormat() + "\n" + getPrefs().getTimeFormat());
        // Only the from calendar is moved to 00:00:00 of its day, with milliseconds left as they
        // are; the to calendar keeps its own time.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

        btnFromDate.setText(displayFormat.format(fromCalendar.getTime()));

        btnToDate.setText(displayFormat.format(toCalendar.getTime()));

        // The date listeners are created after both calendars exist, since pickers are seeded from
        // these calendars.
        toDatePicker = new RfIdReportToDateListener(this);
        fromDatePicker = new RfIdReportFromDateListener(this);
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnApply.setOnClickListener(this);

        // The first load is sent straight away with status "Open" and the default range.
        fetchData("Open");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The cast needs a FragmentActivity host; the field is set before super.onAttach runs.
        activity5 = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnApply) {
            boolean counter = false;
            // diff is the range length in milliseconds; equal times give 0 and pass the checks
            // below.
            long diff = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            // Integer division truncates, so 7 days 23 hours gives days = 7 and passes, while
            // exactly 8 days gives 8 and is refused. The allowed span is therefore just under
            // eight days.
            long days = diff / (24 * 60 * 60 * 1000);

            // A to time before the from time is refused with a toast, and no request is sent.
            if (diff < 0)
                Toast.makeText(getActivity(), activity5.getString(R.string.to_date_must_be_grater_then_from_date),
                        Toast.LENGTH_LONG).show();
            else if (days > 7)
                Toast.makeText(getActivity(), activity5.getString(R.string.date_difference_not_allow_more_then_seven_day),
                        Toast.LENGTH_LONG).show();
            else
                counter = true;
            if (counter) {
                fetchData("Filter");
            }

            // Apply never opens a picker; the branch ends here whether or not a request went out.
            return;
        } else {
            DatePickerDialog2.Builder builder;
            Calendar tempCalendar;
            // Each date button pairs its own listener with the calendar it edits; any other id
            // returns without showing a dialog.
            if (id == R.id.btnFromDate) {
                builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(fromDatePicker);
                tempCalendar = fromCalendar;
            } else if (id == R.id.btnToDate) {
                builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(toDatePicker);
                tempCalendar = toCalendar;
            } else {
                return;
            }
            // The picker opens at the calendar's current value and uses 24-hour time when the
            // device setting asks for it.
            builder.setInitialDate(tempCalendar.getTime());
            builder.setTheme(1);
            builder.setIs24HourTime(AppUtils.is24HourFormat(getActivity()));
            // The latest selectable date is the time AppUtils.getCalendar gives at the moment the
            // dialog is built.
            builder.setMaxDate(AppUtils.getCalendar(getHostActivity()).getTime());
            builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
            builder.build().show();

        }
    }

    /**
     * Formats both calendars with dateTimeFormat and sends them as strings with rfIdStatus and the
     * user and project ids. When offline it shows only the no-internet message and leaves the
     * progress bar as it is.
     */
    private void fetchData(String rfIdStatus) {
        if (isNetworkAvailable()) {
            String fromDateStr = dateTimeFormat.format(fromCalendar.getTime());
            String toDateStr = dateTimeFormat.format(toCalendar.getTime());
            StringBuilder builder = new StringBuilder("RFIDLOGREPORT|");
            builder.append(getPrefs().getUserId()).append("|")
                    .append(fromDateStr).append("|")
                    .append(toDateStr).append("|");
            // The progress bar is shown before the call is queued.
            pbReport.setVisibility(View.VISIBLE);
            try {
                getApiService().getReportByDate("getRFIDData",
                        getPrefs().getUserId(), fromDateStr, toDateStr,
                        rfIdStatus, "1785", "Overview", 0, getPrefs().getProjectId())
                        .enqueue(new RfIdReportCallback(RfIdReport.this));
            } catch (Exception e) {
                // Exceptions while building or queueing the call are only logged.
                e.printStackTrace();
            }
        } else
            showNoInternetMessage();
    }
}
