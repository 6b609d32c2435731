/*
 * Shows the travel detail list for one vehicle over a date range passed in the launching intent,
 * with the vehicle number as the toolbar title. onCreate reads the extras and attaches a
 * TravelDetailAdapter to the list. When the network is up, it requests the travel detail summary
 * and hands this activity to TravelDetailCallback; otherwise it calls showNoNetwork.
 */
package com.taltator.flitrack.vts.reports;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.TravelDetailAdapter;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.TravelItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class TravelDetail extends BaseActivity implements AdapterView.OnItemClickListener {

    ArrayList<TravelItem> travelItems;
    private String fromDate = "", toDate = "";
    private int vehicleId;
    TravelDetailAdapter adapter;
    String extraData;
    ProgressBar progressBar;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        travelItems = new ArrayList<>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list = (ListView) findViewById(R.id.lv_TravelDetailList);
        progressBar = (ProgressBar) findViewById(R.id.pb_travelDetail);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        progressBar.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            // A missing vehicle_id extra falls back to 1.
            vehicleId = getIntent().getIntExtra("vehicle_id", 1);
            // The dates are forwarded to the request exactly as received, with no parsing or range
            // check here.
            fromDate = getIntent().getStringExtra("fromdate");
            toDate = getIntent().getStringExtra("todate");
            String vehicleNo = getIntent().getStringExtra("vehicleNo");
            extraData = getIntent().getStringExtra(ReportConstants.distanceUnit);
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(vehicleNo);
        }

        adapter = new TravelDetailAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The progress bar is already visible before this point, so it shows in both the network
        // and no-network paths.
        if(isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // The request uses status Open, the fixed values 1229, Overview and 0, and the
                // project id from preferences.
                getApiService().getTravelDetailSummary("getTravelDetailSummary",getPrefs().getUserId(), vehicleId, fromDate, toDate,
                        "Open","1229","Overview",0,getPrefs().getProjectId())
                        .enqueue(new TravelDetailCallback(this));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            showNoNetwork();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds menu_main before deferring to the base class for the return value.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
