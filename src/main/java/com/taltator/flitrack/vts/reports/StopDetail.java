/*
 * Activity that lists stop details for one vehicle over a date range passed in its Intent extras.
 * onCreate sets up the list with a StopDetailAdapter and shows the progress bar. When online, it
 * requests the detail summary on a new thread and observes the result on the main thread through
 * StopDetailCallback, which receives this activity. Tapping a row opens StoppageMap with that
 * row's coordinates and the vehicle number.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.StopDetailAdapter;
import com.taltator.flitrack.vts.main.StoppageMap;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

public class StopDetail extends BaseActivity implements ListView.OnItemClickListener {

    ProgressBar progressBar;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which returns null when the extra
     * is absent.
     */
    private String fromDate = "";
    private String toDate = "";
    private int vehicleId;
    private String vehicleNo;
    StopDetailAdapter adapter;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_detail_fragment);
            setupToolbar();
            setupBackButton();
            ListView stopDetailList = (ListView) findViewById(R.id.lv_StopDetailList);


            adapter = new StopDetailAdapter(this);

            stopDetailList.setAdapter(adapter);

            progressBar = (ProgressBar) findViewById(R.id.pb_stopDetail);
            // The bar is visible from the start, before any request is made.
            progressBar.setVisibility(View.VISIBLE);
            noDataText = (TextView) findViewById(R.id.txtNoDataAvalable);
            fromDate = getIntent().getStringExtra("fromdate");
            toDate = getIntent().getStringExtra("todate");
            // vehicle_id falls back to 1 when the extra is missing.
            vehicleId = getIntent().getIntExtra("vehicle_id", 1);
            vehicleNo = getIntent().getStringExtra("vehicleNo");

            // The toolbar shows the vehicle number taken from the extras.
            setToolbarTitle(vehicleNo);
            stopDetailList.setOnItemClickListener(this);
            if (isNetworkAvailable()) {
                if (isNetworkAvailable()) {
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        // The request carries the vehicle id, both date strings as received and
                        // the user and project ids from preferences.
                        getApiService().getVehicleReport("getStopPageDetailSummary", getPrefs().getUserId(), vehicleId,
                                fromDate, toDate, "Open", "1218", "Overview", 0, getPrefs().getProjectId())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new StopDetailCallback(StopDetail.this));
                    } catch (Exception ex) {
                        // Exceptions while building the request are only logged, so the progress
                        // bar stays visible.
                        ex.printStackTrace();
                    }
                } else {
                    showNoInternetMessage();
                }
            } else
                showNoInternetMessage();
    }

    /**
     * Coordinates are stored as text in the row model. A null or non-numeric value makes
     * parseDouble throw, which shows "No address found." instead of opening the map.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            StopReportDetailItem temp = (StopReportDetailItem) adapter.getItem(position);
            Intent intent = new Intent(StopDetail.this, StoppageMap.class);
            intent.putExtra("latitude", Double.parseDouble(temp.getLat()));
            intent.putExtra("longitude", Double.parseDouble(temp.getLon()));
            intent.putExtra("vehicleNo", vehicleNo);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("No address found.");
        }
    }
}
