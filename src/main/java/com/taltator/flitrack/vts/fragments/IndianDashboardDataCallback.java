/*
 * Handles the dashboard data reply. It updates six status counters, writes them into text views
 * and redraws a pie chart showing each status's share of the total. Slices are added only for
 * nonzero counts, and a color list is built in step with them. One series renderer is then made
 * per slice from that list. A null body or non-SUCCESS status shows the server error toast and
 * leaves the counters and chart as they were.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.network.api.model.ApiResponse;
import util.Utils;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.text.NumberFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IndianDashboardDataCallback implements Callback<ApiResponse> {
  final IndianDashboard dashboard;

  IndianDashboardDataCallback(IndianDashboard dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public void onResponse(Call<ApiResponse> call,
      Response<ApiResponse> response) {
    dashboard.getPrefs().setCurrentRequest("");
    dashboard.initialLoad = false;
    dashboard.progressBar.setVisibility(View.INVISIBLE);
    Log.e("getDashboardData", "" + String.valueOf(response.body()));
    String runningBefore = dashboard.runningStatus;
    String stopBefore = dashboard.stopStatus;
    String inactiveBefore = dashboard.inactiveStatus;
    String idleBefore = dashboard.idleStatus;
    String alertsBefore = dashboard.alertsStatus;
    String totalBefore = dashboard.totalStatus;
    try {
      ApiResponse body = response.body();
      if ((body == null)) {
        BaseFragment fragment = dashboard;
        String string = dashboard.getHostActivity().getString(R.string.oops_something_wrong_server);
        fragment.showToast(string);
      } else {
        String status = body.status;
        String success = "SUCCESS";
        boolean isSuccess = status.equals(success);
        if (isSuccess) {
          int count = body.data.size();
          // With an empty data list the old counter values are kept, and the text views and chart
          // are rebuilt from them.
          if (count > 0) {
            JsonObject item = body.data.get(0);
            dashboard.runningStatus = item.get("RUNNING").getAsString();
            dashboard.stopStatus = item.get("STOP").getAsString();
            dashboard.inactiveStatus = item.get("INACTIVE").getAsString();
            dashboard.idleStatus = item.get("IDLE").getAsString();
            // The NODATA value is stored in alertsStatus, and that field drives the no-data text
            // view and the black slice below. No ALERTS key is read.
            dashboard.alertsStatus = item.get("NODATA").getAsString();
            dashboard.totalStatus = item.get("TOTAL").getAsString();
          }
          CategorySeries series = new CategorySeries("Android version distribution as on October 1, 2012");
          ArrayList<Integer> colors = new ArrayList<Integer>();
          // Each count is compared with the string "0", so only that exact text skips its slice.
          // Any other text must parse as a number, or the whole update fails.
          boolean runningIsZero = dashboard.runningStatus.equals("0");
          if (!runningIsZero) {
            // Each share is the count divided by the total. For example, RUNNING "3" with TOTAL
            // "12" gives 0.25, which the percent format below shows as 25%. TOTAL must be an
            // integer string because it goes through Integer.parseInt. The division is done in
            // double arithmetic, so a total of 0 yields Infinity or NaN instead of throwing.
            double running = Double.parseDouble(dashboard.runningStatus);
            int total = Integer.parseInt(dashboard.totalStatus);
            double runningShare = running / total;
            series.add("", runningShare);
            int green = ContextCompat.getColor(dashboard.getActivity(), R.color.piegreen);
            // A color is appended only when its slice is, so colors.get(i) belongs to slice i. For
            // example, with RUNNING nonzero and STOP "0", idle's yellow sits at index 1.
            colors.add(Integer.valueOf(green));
          }
          boolean stopIsZero = dashboard.stopStatus.equals("0");
          if (!stopIsZero) {
            double stop = Double.parseDouble(dashboard.stopStatus);
            int total = Integer.parseInt(dashboard.totalStatus);
            double stopShare = stop / total;
            series.add("", stopShare);
            int red = ContextCompat.getColor(dashboard.getActivity(), R.color.piered);
            colors.add(Integer.valueOf(red));
          }
          boolean idleIsZero = dashboard.idleStatus.equals("0");
          if (!idleIsZero) {
            double idle = Double.parseDouble(dashboard.idleStatus);
            int total = Integer.parseInt(dashboard.totalStatus);
            double idleShare = idle / total;
            series.add("", idleShare);
            int yellow = ContextCompat.getColor(dashboard.getActivity(), R.color.pieyellow);
            colors.add(Integer.valueOf(yellow));
          }
          boolean inactiveIsZero = dashboard.inactiveStatus.equals("0");
          if (!inactiveIsZero) {
            double inactive = Double.parseDouble(dashboard.inactiveStatus);
            int total = Integer.parseInt(dashboard.totalStatus);
            double inactiveShare = inactive / total;
            series.add("", inactiveShare);
            int blue = ContextCompat.getColor(dashboard.getActivity(), R.color.pieblue);
            colors.add(Integer.valueOf(blue));
          }
          boolean noDataIsZero = dashboard.alertsStatus.equals("0");
          if (!noDataIsZero) {
            double noData = Double.parseDouble(dashboard.alertsStatus);
            int total = Integer.parseInt(dashboard.totalStatus);
            double noDataShare = noData / total;
            series.add("", noDataShare);
            int black = ContextCompat.getColor(dashboard.getActivity(), R.color.pieblack);
            colors.add(Integer.valueOf(black));
          }
          // The text views are set only after every slice has parsed, so a parse failure leaves
          // them showing the earlier numbers.
          dashboard.tvMoving.setText(dashboard.runningStatus);
          dashboard.tvIgnOff.setText(dashboard.stopStatus);
          dashboard.tvIdle.setText(dashboard.idleStatus);
          dashboard.tvNoData.setText(dashboard.alertsStatus);
          dashboard.tvTotal.setText(dashboard.totalStatus);
          dashboard.tvInActive.setText(dashboard.inactiveStatus);
          DefaultRenderer renderer = new DefaultRenderer();
          int i = 0;
          // Each pass adds one SimpleSeriesRenderer with its slice's color and a percent format,
          // and the shared renderer settings are reapplied each time. If every count is "0", the
          // loop never runs and a chart with no slices is added.
          while (i < series.getItemCount()) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            int color = colors.get(i).intValue();
            seriesRenderer.setColor(color);
            renderer.setZoomButtonsVisible(false);
            renderer.setShowLabels(true);
            // -1 is the ARGB int for opaque white, so slice labels are drawn in white.
            renderer.setLabelsColor(-1);
            renderer.setLabelsTextSize(20.0F);
            renderer.setShowLegend(false);
            renderer.setZoomEnabled(false);
            renderer.setPanEnabled(false);
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            seriesRenderer.setChartValuesFormat(percentFormat);
            renderer.addSeriesRenderer(seriesRenderer);
            i = i + 1;
          }
          RelativeLayout relativeLayout = (RelativeLayout) dashboard.rootView.findViewById(R.id.chart);
          // The old chart view is removed before the new one is added, so repeated replies do not
          // stack charts in the container.
          relativeLayout.removeAllViews();
          FragmentActivity activity = dashboard.getActivity();
          // every slice of the pie needs its own series renderer
          if (series.getItemCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
          }
          PieChart pieChart = new PieChart(series, renderer);
          GraphicalView chartView = new GraphicalView(activity, pieChart);
          relativeLayout.addView(chartView);
        } else {
          BaseFragment fragment = dashboard;
          String message = dashboard.getHostActivity().getString(R.string.oops_something_wrong_server);
          fragment.showToast(message);
        }
      }
    } catch (Exception e) {
      // A non-numeric count or missing key throws before the old chart is removed, so that chart
      // stays on screen; the previous counters are restored and the error message is shown.
      e.printStackTrace();
      dashboard.runningStatus = runningBefore;
      dashboard.stopStatus = stopBefore;
      dashboard.inactiveStatus = inactiveBefore;
      dashboard.idleStatus = idleBefore;
      dashboard.alertsStatus = alertsBefore;
      dashboard.totalStatus = totalBefore;
      Utils.showToast(dashboard, R.string.oops_something_wrong_server);
    }
  }

  @Override
  public void onFailure(Call<ApiResponse> call,
      Throwable throwable) {
    // onFailure leaves initialLoad, the progress bar and the request marker untouched, unlike
    // onResponse.
    Log.e("getDashboardData", "" + throwable.getMessage());
    Utils.showToast(dashboard, R.string.oops_something_wrong_server);
  }
}
