/*
 * Receives the chart reply for FuelGraphActivity and draws it. onNext hides progress, then, on
 * success with rows, builds one x label per row and sets the left axis maximum to the highest fuel
 * value. It turns each row into an Entry and either updates the existing data set or creates a
 * styled one. A successful empty reply clears the chart; unsuccessful replies and errors call
 * onRequestFailed.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.models.FuelGraphData;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

class FuelGraphObserver implements Observer {
    final FuelGraphActivity activity;

    FuelGraphObserver(FuelGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        // The reply is cast to ApiResponse and its data to a list of FuelGraphData; another type
        // throws ClassCastException.
        com.webservice.api.common.model.ApiResponse graphResponse = (com.webservice.api.common.model.ApiResponse) o;
        activity.showProgress(false);
        Log.e("res",""+graphResponse);
        if (graphResponse.isSuccess()){
            if (((ArrayList)graphResponse.getData()).size()>0) {
                ArrayList<FuelGraphData> sResponse = (ArrayList) graphResponse.getData();

                ArrayList<String> xValues = new ArrayList<>();

                // Label shows the date when the day changes and only the time within the same day
                for (int i = 0; i < sResponse.size(); i++) {
                    String time;
                    // For readings at 10:00 and 11:00 on one day and 09:00 on the next, the labels
                    // are the short date, the 11:00 time, then the next day's short date.
                    if (i == 0) {
                        Calendar calendar = Calendar.getInstance();
                        // getTimeMillis holds epoch milliseconds as a string; Long.parseLong
                        // throws on non-numeric text.
                        calendar.setTimeInMillis(Long.parseLong(sResponse.get(i).getTimeMillis()));
                        time= activity.shortDateFormat.format(calendar.getTimeInMillis());
                    }else {
                        String lastDate= sResponse.get(i-1).getTimeMillis();
                        String currentDate= sResponse.get(i).getTimeMillis();

                        // Two readings count as the same day when their dd-MM-yyyy strings match
                        // in the default time zone.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(Long.parseLong(lastDate));
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTimeInMillis(Long.parseLong(currentDate));
                        if( simpleDate.format(cal.getTime()).equals(simpleDate.format(cal2.getTime()))){
                            time= activity.userDateFormat.format(cal2.getTime());
                        }else{
                            time= activity.shortDateFormat.format(cal2.getTime());
                        }
                    }
                    xValues.add(time);
                }

                XAxis xAxis = activity.mChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Granularity 1 keeps one label per whole index, matching IndexAxisValueFormatter,
                // which looks labels up by x index.
                xAxis.setGranularity(1f);

                xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
                YAxis leftAxis = activity.mChart.getAxisLeft();
                leftAxis.removeAllLimitLines();
                // Axis values are rounded to the nearest whole number and shown with an " L"
                // suffix.
                leftAxis.setValueFormatter((value, yAxis) -> Math.round(value) +" L");
                leftAxis.setDrawZeroLine(true);

                // After the loop, maxSpeedValue holds the highest fuel reading, which becomes the
                // top of the left axis.
                float maxSpeedValue= Float.MIN_VALUE;
                for (int i=0;i<sResponse.size();i++){
                    if (Float.parseFloat(sResponse.get(i).getFuel())>maxSpeedValue){
                        maxSpeedValue=Float.parseFloat(sResponse.get(i).getFuel());
                    }
                }
                Log.e("MAX",""+ maxSpeedValue);
                leftAxis.setAxisMaximum(maxSpeedValue);
                leftAxis.setGranularity(1f);
                leftAxis.setGranularityEnabled(true);
                YAxis rightAxis = activity.mChart.getAxisRight();
                rightAxis.setEnabled(false);

                ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();

                for (int i = 0; i < sResponse.size(); i++) {
                    float val = Float.parseFloat(sResponse.get(i).getFuel());
                    // x is the row index, so it lines up with the labels in xValues. The row is
                    // attached as the Entry's data for GraphMarkerView.
                    values.add(new com.github.mikephil.charting.data.Entry(i,val, sResponse.get(i)));
                }

                // On later loads the existing first data set keeps its styling and only gets new
                // values. Both the data and the chart are notified so ranges and drawing are
                // recomputed.
                if (activity.mChart.getData() != null &&
                        activity.mChart.getData().getDataSetCount() > 0) {
                    ((com.github.mikephil.charting.data.LineDataSet) activity.mChart.getData().getDataSetByIndex(0)).setValues(values);
                    activity.mChart.getData().notifyDataChanged();
                    activity.mChart.notifyDataSetChanged();
                } else {
                    // The first load creates a dashed, filled line without value text or circle
                    // holes.
                    com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "");
                    set1.setDrawIcons(false);
                    set1.setDrawValues(false);
                    set1.enableDashedLine(10f,5f,0f);
                    set1.enableDashedHighlightLine(10f,5f,0f);
                    set1.setColor(Color.parseColor("#54A1DA"));
                    set1.setCircleColor(Color.parseColor("#54A1DA"));
                    set1.setLineWidth(1f);
                    set1.setCircleRadius(3f);
                    set1.setDrawCircleHole(false);
                    set1.setValueTextSize(9f);
                    set1.setDrawFilled(true);
                    set1.setFormLineWidth(1f);

                    // API 18 and above fill below the line with the drawable; older levels fill
                    // with black.
                    if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(activity,R.drawable.bg_fuel_graph);
                        set1.setFillDrawable(drawable);
                    } else {
                        set1.setFillColor(Color.BLACK);
                    }

                    ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set1);
                    com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSets);

                    activity.mChart.setData(data);
                }
                // Both axes animate on every successful load, including reloads.
                activity.mChart.animateX(2500);
                activity.mChart.animateY(2500);
                activity.mChart.setMinOffset(3f);

                // A null description stops the chart drawing its description label.
                activity.mChart.setDescription((com.github.mikephil.charting.components.Description) null);
            }else{
                // A successful reply with no rows clears the chart's data, redraws it, and resets
                // any zoom.
                activity.mChart.clear();
                activity.mChart.removeAllViews();
                activity.mChart.invalidate();
                activity.mChart.fitScreen();
            }
        }else {
            // An unsuccessful reply also ends in onRequestFailed, the same as a thrown error.
            activity.onRequestFailed();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and reported as a failed request.
        Log.e("res",""+ e);
        activity.onRequestFailed();

    }
}
