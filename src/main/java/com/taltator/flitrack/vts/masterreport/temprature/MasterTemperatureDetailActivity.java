/*
 * Shows per-day temperature rows for one object picked in MasterTemperatureSummary, which supplies
 * the summary item and the from/to calendars as intent extras. onCreate snaps the from time to
 * midnight, labels the date buttons and loads the table with fetchData("Open"). The date pickers
 * write back into fromCalendar and toCalendar through FromDateCallback and ToDateCallback, which
 * reach into this activity's package-private fields. Apply runs validateDateRange and reloads with
 * "Filter" only on success. A row tap opens MasterTemperatureDetailSummaryActivity for that row,
 * and a header tap sorts by that column.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masteradapter.TemperatureDetailTableAdapter;
import com.taltator.flitrack.vts.models.TemperatureDetailItem;
import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MasterTemperatureDetailActivity extends BaseActivity implements CellListener, View.OnClickListener {
    FixTableLayout fixTableLayout;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    TemperatureSummaryItem summaryItem;
    /**
     * Shared with the picker callbacks and read by fetchData, validateDateRange and
     * onItemSelected; onCreate replaces it with the intent extra when extras are present.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    TemperatureDetailTableAdapter tableAdapter;
    /**
     * Display format for the date buttons, also used by the picker callbacks; it is set in
     * onCreate before any picker can open.
     */
    SimpleDateFormat dateFormat;
    private DatePickerListener fromDateCallback;
    private DatePickerListener toDateCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_master_temprature_detail);
    // Fills btnFromDate, btnToDate, btnApply and fixTableLayout through
    // MasterTemperatureDetailActivity_ViewBinding, so it must follow setContentView and come
    // before any use of those fields.
    ButterKnife.bind(this);
        setupToolbar();
        setupBackButton();
        // Device-zone defaults, kept only when the activity is started without extras.
        fromCalendar = AppUtils.getZonedCalendar(MasterTemperatureDetailActivity.this);
        toCalendar = AppUtils.getZonedCalendar(MasterTemperatureDetailActivity.this);

        // fetchData dereferences summaryItem, so the activity needs these extras;
        // MasterTemperatureSummary.onItemSelected supplies all three.
        if (getIntent().getExtras() != null) {
            summaryItem = (TemperatureSummaryItem) getIntent().getSerializableExtra(ReportConstants.temperatureSummaryData);
            fromCalendar = (Calendar) getIntent().getExtras().get(ReportConstants.fromDate);
            toCalendar = (Calendar) getIntent().getExtras().get(ReportConstants.toDate);

            setToolbarTitle(summaryItem.getObjectName());
        }

        AppUtils.createZonedFormat(MasterTemperatureDetailActivity.this, "dd-MM-yyyy HH:mm:ss");
        // The date and time patterns from preferences are joined by a newline, so each button
        // shows the date above the time.
        dateFormat = AppUtils.createZonedFormat(MasterTemperatureDetailActivity.this, getPrefs().getDateFormat() + "\n" + getPrefs().getTimeFormat());
        // Snaps the from time to the start of its day, e.g. 14:37:12 becomes 00:00:00 on the same
        // day; milliseconds are not touched, and the to time keeps the value it arrived with.
        fromCalendar.set(Calendar.SECOND, 00);
        fromCalendar.set(Calendar.MINUTE, 00);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 00);
        btnFromDate.setText(dateFormat.format(fromCalendar.getTime()));
        btnToDate.setText(dateFormat.format(toCalendar.getTime()));

        // The callbacks hold this activity and write its calendars and button text, so
        // fromCalendar, toCalendar and dateFormat must already be set.
        toDateCallback = new ToDateCallback(this);
        fromDateCallback = new FromDateCallback(this);

        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnApply.setOnClickListener(this);

        // The table starts with no rows; the request's subscriber receives the loaded data.
        tableAdapter = new TemperatureDetailTableAdapter(fixTableLayout, TemperatureDetailItem.getTitleItems(this), new ArrayList<>(), getString(R.string.master_report_date));
        fetchData("Open");
        tableAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the loading state and empties the table before each request, so old rows do not stay
     * while a new range loads. Both bounds go out as "dd-MM-yyyy HH:mm:ss" strings, and msg is
     * "Open" on the first load and "Filter" after Apply. The request runs on the io scheduler and
     * its result is delivered on the main thread, where the subscriber can touch views.
     */
    private void fetchData(String msg) {
        showLoading(true);
        tableAdapter.clear();

        getViewModel().getTemperatureDetail("getMobileTemperatureDetail",
                getPrefs().getUserId(),
                summaryItem.getObjectId(),
                summaryItem. getPortId(),
                AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", fromCalendar.getTimeInMillis()),
                AppUtils.formatTime("dd-MM-yyyy HH:mm:ss", toCalendar.getTimeInMillis()),
                msg,
                "0",
                "Overview",
                0,
                getPrefs().getProjectId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new TemperatureDetailCallback(MasterTemperatureDetailActivity.this));
    }

    @Override
    public void onItemSelected(int rowIndex, Object folderName) {
        TemperatureDetailItem detailItem = (TemperatureDetailItem) tableAdapter.getItem(rowIndex);
        getPrefs().setReportData("");
        // The next screen reads portId with getIntExtra and objectId with getStringExtra, so these
        // must stay an int and a String. It builds its own whole-day range from the row and does
        // not use the calendars passed here.
        startActivity(new Intent(MasterTemperatureDetailActivity.this, MasterTemperatureDetailSummaryActivity.class)
                .putExtra(ReportConstants.temperatureDetailData, detailItem).putExtra(ReportConstants.portId, summaryItem.getPortId())
                .putExtra(ReportConstants.objectId, summaryItem.getObjectId())
                .putExtra(ReportConstants.fromDate, fromCalendar)
                .putExtra(ReportConstants.toDate, toCalendar));
    }

    @Override
    public void onItemAction(int groupPos, String itemPos, View v) {
        // Maps the tapped column index to one field: 0 date text, 1 distance, 2 average, 3 minimum
        // and 4 maximum temperature, 5 start and 6 end location. Text columns compare
        // case-insensitively as strings, so the date column follows the text and not the instant
        // it names. Any other index treats every pair as equal.
        tableAdapter.sortBy(groupPos, (lhs, rhs) -> {
            switch (groupPos) {
                case 0:
                    return lhs.getDate().compareToIgnoreCase(rhs.getDate());
                case 1:
                    return Double.compare(lhs.getDistance(), rhs.getDistance());
                case 2:
                    return Double.compare(lhs.getAvgTemp(), rhs.getAvgTemp());
                case 3:
                    return Double.compare(lhs.getMinTemp(), rhs.getMinTemp());
                case 4:
                    return Double.compare(lhs.getMaxTemp(), rhs.getMaxTemp());
                case 5:
                    return lhs.getStartLocation().compareToIgnoreCase(rhs.getStartLocation());
                case 6:
                    return lhs.getEndLocation().compareToIgnoreCase(rhs.getEndLocation());
            }
            return 0;
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFromDate:
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(this.getSupportFragmentManager());
                builder.setListener(this.fromDateCallback);
                // Opens at the current from value; the bound given to setMaxDate below is the
                // current moment in the app's zone, taken each time the dialog opens.
                builder.setInitialDate(this.fromCalendar.getTime());

                int appTheme = 1;
                builder.setTheme(appTheme);

                boolean is24HourFormat = false;
                is24HourFormat = AppUtils.is24HourFormat(this);
                builder.setIs24HourTime(is24HourFormat);

                builder.setMaxDate(AppUtils.getZonedCalendar(this).getTime());

                int dateTextColor = Color.parseColor("#1B9FCF");

                builder.setIndicatorColor(dateTextColor);

                DatePickerDialog2 dialog = builder.build();
                dialog.show();
                break;
            case R.id.btnToDate:
                DatePickerDialog2.Builder builder1 = new DatePickerDialog2.Builder(this.getSupportFragmentManager());
                builder1.setListener(this.toDateCallback);
                // Same setup as the from picker, but it starts at toCalendar and reports to
                // ToDateCallback.
                builder1.setInitialDate(toCalendar.getTime());

                int appTheme1 = 1;
                builder1.setTheme(appTheme1);
                boolean is24HourFormat1 = AppUtils.is24HourFormat(this);
                builder1.setIs24HourTime(is24HourFormat1);

                builder1.setMaxDate(AppUtils.getZonedCalendar(this).getTime());
                int dateTextColor1 = Color.parseColor("#1B9FCF");
                builder1.setIndicatorColor(dateTextColor1);
                DatePickerDialog2 dialog1 = builder1.build();
                dialog1.show();
                break;

            case R.id.btnApply:
                // An invalid range leaves the table as it is; validateDateRange has already shown
                // the reason in a toast.
                boolean isValidate = validateDateRange();
                if (isValidate) {
                    fetchData("Filter");
                }
                break;
        }
    }

    // The range must not be negative and may span at most seven days.
    public boolean validateDateRange() {
        boolean isValidate = true;

        long date11 = fromCalendar.getTimeInMillis();
        long date22 = toCalendar.getTimeInMillis();


        long duration = date22 - date11;

        long seconds = duration / 1000;
        long minutes = duration / (1000 * 60);
        long dhours = duration / (1000 * 60 * 60);
        // Whole days are truncated, so a span of 7 days 23 hours gives ddays 7 and passes, while 8
        // full days gives 8 and fails; equal from and to times give 0 and pass.
        long ddays = duration / (1000 * 60 * 60 * 24);

        // The raw duration is compared, so a to-date even a moment before the from-date is
        // rejected.
        if (duration < 0) {
            isValidate = false;
            // Logs the hour difference, which is negative here, together with both instants in
            // milliseconds.
            Log.e("dhours", dhours + "\t from millie" + date11 + "\tto millies" + date22);
            Toast.makeText(this,
                    getString
                            (R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
        } else if (ddays > 7) {
            isValidate = false;
            Toast.makeText(MasterTemperatureDetailActivity.this, getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
        }
        return isValidate;
    }
}
