/*
 * Shows the stop-by-stop detail for one summary row. onCreate reads the row passed by the summary
 * screen and builds an empty table adapter. When the network is up, it then requests the detail
 * report for that row's vehicle and detail time window, and DetailSubscriber fills the adapter on
 * the main thread. Tapping a column header re-sorts the rows by that column.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masteradapter.RailwayEmployeeDetailTableAdapter;
import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.CellListener;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class MasterRailwayEmployeeDetail extends BaseActivity implements CellListener {

    FixTableLayout fixTableLayout;

    private RailwayEmployeeSummaryItem summaryItem;
    RailwayEmployeeDetailTableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fragment_master_detail);

        ButterKnife.bind(this);

        initToolbar();
        initBackButton();

        if (getIntent().getExtras() != null) {
            // The summary row arrives as a serializable extra, under the same key the summary
            // screen writes it with.
            summaryItem = (RailwayEmployeeSummaryItem) getIntent().getSerializableExtra(ReportConstants.railwayEmployeeSummaryData);

            setToolbarTitle(getString(R.string.RAILWAY_EMPLOYEE_DETAIL));
        }

        adapter = new RailwayEmployeeDetailTableAdapter(fixTableLayout, RailwayEmployeeDetailItem.getTitleItems(this), new ArrayList<>(), getString(R.string.master_report_stop_no));
        if (isNetworkAvailable()) {
            // The loading indicator shown here is hidden by DetailSubscriber, on a response and on
            // an error alike.
            showLoading(true);
            adapter.clear();

            Log.e("detail data", summaryItem.getActualStartTime() + "\t" + summaryItem.getDetailEndTime());
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so DetailSubscriber can update views directly.
            getViewModel().getDetailReport("getRailwayEmployeeDetail", getPrefs().getUserId(), summaryItem.getVehicleId(), summaryItem.getDetailStartTime(), summaryItem.getDetailEndTime(), "Open", "2570", "Overview", getPrefs().getSubUserId(), 0)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new DetailSubscriber(this));
        } else {
            showNoNetwork();
        }

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemSelected(int rowNo, Object item) {

    }

    @Override
    public void onItemAction(int action, String value, View sharedView) {
        // The action number is the column index. Stop number is compared as an integer, while
        // start time, duration, end time and location are compared as text ignoring case, so times
        // order by their string form.
        adapter.sortBy(action, (lhs, rhs) -> {
            switch (action) {
                case 0:
                    return Integer.compare(lhs.getStopNo(), rhs.getStopNo());
                case 1:
                    return lhs.getStartTime().compareToIgnoreCase(rhs.getStartTime());
                case 2:
                    return lhs.getStopDuration().compareToIgnoreCase(rhs.getStopDuration());
                case 3:
                    return lhs.getEndTime().compareToIgnoreCase(rhs.getEndTime());
                case 4:
                    return lhs.getLocation().compareToIgnoreCase(rhs.getLocation());
                default:
                    return -1;
            }
        });

    }
}
