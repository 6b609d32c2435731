/*
 * Shows a dashboard of vehicle counts by status (total, running, idle, inactive, stop, no data)
 * plus an alert count, and opens the vehicle-status list or the alert report when a count is
 * tapped. onResume and a swipe refresh both call loadDashboard, which hides the count views,
 * starts the circle animation and enqueues the request with a DashboardCallback2 that holds this
 * fragment. showDashboardData later makes the views visible again and writes the count fields into
 * them. Taps are wired only when the matching report code is in ReportConstants.selectedReports,
 * and a count of exactly "0" produces a snackbar instead of navigation.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class DashboardFragment2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    TextView totalText;
    TextView runningText;
    TextView idleText;
    TextView inactiveText;
    TextView noDataText;
    TextView stopText;
    TextView alertText;
    TextView alertLabel;
    ImageView circleImage;
    private ImageView alertImage;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Each count is a string defaulting to "0"; it is shown as text and compared literally with
     * "0" by hasData.
     */
    String stopCount="0";


    String runningCount="0";


    String inactiveCount="0";


    String idleCount="0";


     String noDataCount="0";


    /**
     * Must hold a decimal integer, because showDashboardData runs Integer.parseInt on it and a
     * non-numeric value throws NumberFormatException there.
     */
    String totalCount="0";


    /**
     * Written straight into alertText; click handling re-reads the text from alertText rather than
     * this field.
     */
    String alertCount="0";

    /**
     * Picks the request arguments in onResume: true sends an "Open" request with user id and time
     * zone, and false sends nulls for them.
     */
    boolean initialLoad =true;

    // Shows the counts loaded by the dashboard request.
    void showDashboardData() {
        totalText.setVisibility(View.VISIBLE);
        runningText.setVisibility(View.VISIBLE);
        idleText.setVisibility(View.VISIBLE);
        inactiveText.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.VISIBLE);
        stopText.setVisibility(View.VISIBLE);
        alertText.setVisibility(View.VISIBLE);
        alertLabel.setVisibility(View.VISIBLE);
        alertText.setText(alertCount);
        // The total is saved to prefs as the vehicle count before any text is drawn.
        getPrefs().setVehicleCount(Integer.parseInt(totalCount));
        // Each status view shows the number on the first line and its label on the second, with
        // the number enlarged by setStatusText.
        setStatusText(totalText, totalCount, getHostActivity().getString(R.string.total));
        setStatusText(runningText, runningCount, getHostActivity().getString(R.string.running));
        setStatusText(inactiveText, inactiveCount, getHostActivity().getString(R.string.inactive));
        setStatusText(idleText, idleCount, getHostActivity().getString(R.string.idle));
        setStatusText(stopText, stopCount, getHostActivity().getString(R.string.stop));
        setStatusText(noDataText, noDataCount, getHostActivity().getString(R.string.no_data));
    }

    // Called by DashboardCallback2 once the counts are stored
    void updateDashboardUi() {
        showDashboardData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard, container, false);
        setActionBarTitle(getHostActivity().getString(R.string.DASHBOARD));
        getPrefs().resetFilter();

        ViewGroup imgbg = (ViewGroup) view.findViewById(R.id.img_bg);
        circleImage = (ImageView) view.findViewById(R.id.imgCircle);

        alertImage = (ImageView) view.findViewById(R.id.imgAlert);
        totalText = (TextView) view.findViewById(R.id.txtTotal);
        runningText = (TextView) view.findViewById(R.id.txtRunning);
        idleText = (TextView) view.findViewById(R.id.txtIdle);
        inactiveText = (TextView) view.findViewById(R.id.txtInactive);
        noDataText = (TextView) view.findViewById(R.id.txtNodata);
        stopText = (TextView) view.findViewById(R.id.txtStop);
        alertText = (TextView) view.findViewById(R.id.txtDasAlert);
        alertLabel = (TextView) view.findViewById(R.id.lblAlert);

        // All status views and the alert image first get this fragment as their click listener;
        // the checks below then remove listeners according to report codes.
        totalText.setOnClickListener(this);
        runningText.setOnClickListener(this);
        idleText.setOnClickListener(this);
        inactiveText.setOnClickListener(this);
        noDataText.setOnClickListener(this);
        stopText.setOnClickListener(this);
        alertImage.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        if (refreshLayout != null){
            refreshLayout.setColorSchemeColors(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            refreshLayout.setOnRefreshListener(this);

        }



        // Without report code "1243" in selectedReports every status count is display-only, while
        // the alert image depends separately on "1212".
        if (!ReportConstants.selectedReports.contains("1243")) {
            totalText.setOnClickListener(null);
            runningText.setOnClickListener(null);
            idleText.setOnClickListener(null);
            inactiveText.setOnClickListener(null);
            noDataText.setOnClickListener(null);
            stopText.setOnClickListener(null);
        }
        if (!ReportConstants.selectedReports.contains("1212")) {
            alertImage.setOnClickListener(null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each status case writes the status key and the openFromDashBoard flag, then breaks to
        // the shared openFragment call at the end; alert cases and unknown ids return before
        // reaching it.
        Bundle extras = new Bundle();
        switch (v.getId()) {
            // TOTAL skips the hasData check, so it opens the status list even when the total is
            // "0".
            case R.id.txtTotal:
                extras.putString("status", "TOTAL");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            case R.id.txtRunning:
                // hasData shows a snackbar and returns false for "0", so a runningCount of "0"
                // leaves the user on the dashboard.
                if (!hasData(runningCount)) {
                    return;
                }
                extras.putString("status", "RUNNING");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            case R.id.txtIdle:
                if (!hasData(idleCount)) {
                    return;
                }
                extras.putString("status", "IDLE");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            case R.id.txtInactive:
                if (!hasData(inactiveCount)) {
                    return;
                }
                extras.putString("status", "INACTIVE");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            case R.id.txtNodata:
                if (!hasData(noDataCount)) {
                    return;
                }
                extras.putString("status", "NODATA");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            case R.id.txtStop:
                if (!hasData(stopCount)) {
                    return;
                }
                extras.putString("status", "STOP");
                extras.putBoolean(ReportConstants.openFromDashBoard, true);
                break;
            // Alert taps read the count from the displayed text, trimmed. When online they start
            // AlertReport as a separate activity; otherwise they offer the network settings
            // dialog.
            case R.id.txtDasAlert:
                if (hasData(alertText.getText().toString().trim())){
                    if (NetworkUtils.isNetworkAvailable(getActivity()))                         startActivity(new Intent(getActivity(), AlertReport.class), null);
                    else
                        NetworkUtils.showNetworkSettingsDialog(getActivity());
                }
                return;
            case R.id.imgAlert:
                if (hasData(alertText.getText().toString().trim())){
                    if (NetworkUtils.isNetworkAvailable(getActivity()))                         startActivity(new Intent(getActivity(), AlertReport.class), null);
                    else
                        NetworkUtils.showNetworkSettingsDialog(getActivity());
                }
                return;
            default:
                return;
        }
        // Opens the vehicle-status screen through the static MainActivity.instance, using the
        // extras built above.
        MainActivity.instance.openFragment(ReportConstants.vehicleStatus, extras, true);
    }

    /**
     * Builds "title\ndescription" and sets only the title characters to 50 pixels. For example,
     * "12" and "Running" give "12\nRunning" with the span covering indices 0 to 2, while the label
     * keeps the view's own size.
     */
    private void setStatusText(TextView view, String title, String description) {
        String statusText = title + "\n" + description;
        Spannable spannableName = new SpannableString(statusText);
        spannableName.setSpan(new AbsoluteSizeSpan(50), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableName);
    }

    /**
     * All parameters go unchanged to requestDashboard; onResume and onRefresh decide their values.
     */
    private void loadDashboard(String type, String userId, String dashBoardType, int offSet, String timeZone) {

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.dashboard_loading);
        circleImage.setAnimation(anim);

        anim.start();

        // The count views stay hidden until showDashboardData makes them visible again.
        totalText.setVisibility(View.INVISIBLE);
        runningText.setVisibility(View.INVISIBLE);
        idleText.setVisibility(View.INVISIBLE);
        inactiveText.setVisibility(View.INVISIBLE);
        noDataText.setVisibility(View.INVISIBLE);
        stopText.setVisibility(View.INVISIBLE);
        alertText.setVisibility(View.INVISIBLE);
        alertLabel.setVisibility(View.INVISIBLE);

        try {

            // enqueue returns at once and the reply is delivered later to DashboardCallback2. An
            // exception while building or enqueuing the call is only printed, and the views then
            // stay hidden.
            getViewModel().requestDashboard("getDashboardData", getPrefs().getAuthKey() , null, false, type, userId, dashBoardType, offSet, timeZone).enqueue(new DashboardCallback2(this));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the exact string "0" counts as empty; values such as "00" or "" count as having data.
     */
    private boolean hasData(String trim) {
        if (trim.equals("0")) {
            AppUtils.showSnackbar( circleImage, getHostActivity().getString(R.string.nodata_available));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // Runs on every resume, so returning to this screen requests the counts again.
            if (isNetworkAvailable()) {
                if (initialLoad) {
                    loadDashboard("Open", getPrefs().getUserId(), "Overview", 0, getPrefs().getTimeZone());
                } else {
                    loadDashboard(null, null, null, 0, null);
                }
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stores the host activity in the inherited activity field before super.onAttach runs.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                // A pull-to-refresh sends "Reset" instead of "Open", with the same user id,
                // "Overview" type, offset 0 and time zone.
                loadDashboard ("Reset", getPrefs().getUserId(), "Overview", 0, getPrefs().getTimeZone());
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The swipe indicator stops right after the request is queued, without waiting for the
        // reply; the circle animation remains the loading sign.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
