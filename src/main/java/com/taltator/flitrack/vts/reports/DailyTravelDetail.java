package com.taltator.flitrack.vts.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.DailyTravelAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Daily travel detail of one vehicle: the points it reported today, from midnight to now in the
 * account's time zone, each with time, location, distance, average speed and ignition. Started
 * from DailyTravelFragment with the extras vehicleId and vehicleNo; DailyTravelDetailCallback
 * fills the list.
 */
public class DailyTravelDetail extends BaseActivity {

    DailyTravelAdapter adapter;
    ProgressBar progressBar;
    TextView noDataView;
    private int vehicleId;
    private String vehicleNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_travel_detail);
        setupToolbar();
        setupBackButton();
        ListView listView = findViewById(R.id.lvDashboardDetail);
        progressBar = findViewById(R.id.pbDD);
        noDataView = findViewById(R.id.txtNoDataAvalable);
        noDataView.setVisibility(View.GONE);
        // Daily travel rows (company, location, time, distance, speed, ignition), not vehicle rows.
        adapter = new DailyTravelAdapter(this, false);
        listView.setAdapter(adapter);

        vehicleId = getIntent().getIntExtra("vehicleId", 0);
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        setToolbarTitle(vehicleNo);

        if (isNetworkAvailable()) {
            loadDailyTravel();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Requests today's travel of the vehicle. Dates go out as dd-MM-yyyy HH:mm:ss, as in the other
     * reports.
     */
    private void loadDailyTravel() {
        SimpleDateFormat dateFormat = AppUtils.createZonedFormat(this, "dd-MM-yyyy HH:mm:ss");
        Calendar fromCalendar = AppUtils.getZonedCalendar(this);
        Calendar toCalendar = AppUtils.getZonedCalendar(this);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        progressBar.setVisibility(View.VISIBLE);
        try {
            getApiService().getDailyTravelDetail("getDailyTravelDetail", getPrefs().getUserId(), vehicleId,
                    dateFormat.format(fromCalendar.getTime()), dateFormat.format(toCalendar.getTime()),
                    "Open", "1279", "Overview", 0, getPrefs().getProjectId())
                    .enqueue(new DailyTravelDetailCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
