/*
 * Lists the timed temperature readings of one object for the whole day of a row picked in
 * MasterTemperatureDetailActivity. onCreate builds the day's bounds from the row's millis, reads
 * objectId and portId from the intent, and sends a single "Open" request whose result goes to
 * TemperatureDetailSummaryCallback. There is no date picker and no reload. Row taps do nothing,
 * and header taps sort the loaded rows.
 */
package com.taltator.flitrack.vts.masterreport.temprature;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masteradapter.TemperatureDetailSummaryTableAdapter;
import com.taltator.flitrack.vts.models.TemperatureDetailItem;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MasterTemperatureDetailSummaryActivity extends BaseActivity implements CellListener {

    FixTableLayout fixTableLayout;
    private String fromDate;
    private String toDate;
    private String objectId;
    int portId;
    TemperatureDetailItem detailItem;
    TemperatureDetailSummaryTableAdapter tableAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_temprature_detail_summary);
    ButterKnife.bind(this);
        setupToolbar();
        setupBackButton();
        AppUtils.getZonedCalendar(MasterTemperatureDetailSummaryActivity.this);
        AppUtils.getZonedCalendar(MasterTemperatureDetailSummaryActivity.this);
        // objectId, portId and the day bounds are set only inside this branch, so the request
        // below needs the activity to be started with these extras.
        if (getIntent().getExtras() != null) {
            detailItem = (TemperatureDetailItem) getIntent().getSerializableExtra(ReportConstants.temperatureDetailData);

            // Whole day of the selected row
            Date date = new Date(detailItem.getMillis());
            // Digits and colons are not pattern letters, so they are copied as written: the string
            // is the row's date in the device's default zone followed by 00:00:00.
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy 00:00:00", Locale.ENGLISH);
            fromDate = df2.format(date);

            Date datetoValue = new Date(detailItem.getMillis());
            SimpleDateFormat dftoValue2 = new SimpleDateFormat("dd-MM-yyyy 23:59:00", Locale.ENGLISH);
            // The day ends at 23:59:00, so this bound stops at the start of the day's last minute.
            toDate = dftoValue2.format(datetoValue);
            objectId = getIntent().getStringExtra(ReportConstants.objectId);
            // Falls back to 0 when the extra is missing or was not put as an int.
            portId=getIntent().getIntExtra(ReportConstants.portId,0);
            Calendar fromCalendar = (Calendar) getIntent().getExtras().get(ReportConstants.fromDate);
            Calendar toCalendar = (Calendar) getIntent().getExtras().get(ReportConstants.toDate);


            // The title shows the row's date text.
            setToolbarTitle(detailItem.getDate());
        }

        // The table starts empty and is cleared again below, before loading.
        tableAdapter = new TemperatureDetailSummaryTableAdapter(fixTableLayout, TemperatureDetailSummaryItem.getTitleItems(this), new ArrayList<>(), getString(R.string.master_report_temprature_time));

        showLoading(true);
        tableAdapter.clear();
        // Same request shape as the detail screen, but it sends the whole-day strings built above
        // instead of formatted calendars; it runs on io and reports on the main thread.
        getViewModel().getTemperatureDetailSummary("getMobileTemperatureDetailSummary",
                getPrefs().getUserId(),
                objectId,
                portId,
                fromDate,
                toDate,
                "Open",
                "0",
                "Overview",
                0,
                getPrefs().getProjectId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new TemperatureDetailSummaryCallback(this));
        tableAdapter.setOnItemClickListener(this);
    }

    /**
     * Rows of this table open nothing further.
     */
    @Override
    public void onItemSelected(int rowIndex, Object folderName) {
    }

    @Override
    public void onItemAction(int groupPos, String itemPos, View v) {
        // Column index to field: 0 time text, 1 temperature value, 2 AC status, 3 ignition status,
        // 4 speed, 5 location. Text columns compare case-insensitively, and any other index makes
        // the comparator return -1 for every pair.
        tableAdapter.sortBy(groupPos, (lhs, rhs) -> {
            switch (groupPos) {
                case 0:
                    return lhs.getTime().compareToIgnoreCase(rhs.getTime());
                case 1:
                    return Double.compare(lhs.getTemperatureValue(), rhs.getTemperatureValue());
                case 2:
                    return lhs.getAcStatus().compareToIgnoreCase(rhs.getAcStatus());
                case 3:
                    return lhs.getIgnitionStatus().compareToIgnoreCase(rhs.getIgnitionStatus());
                case 4:
                    return Double.compare(lhs.getSpeed(), rhs.getSpeed());
                case 5:
                    return lhs.getLocation().compareToIgnoreCase(rhs.getLocation());
            }
            return -1;
        });
    }
}
