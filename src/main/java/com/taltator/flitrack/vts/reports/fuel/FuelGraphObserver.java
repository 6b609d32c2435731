package com.taltator.flitrack.vts.reports.fuel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import b.d.a.a.b.h;
import b.d.a.a.b.i;
import b.d.a.a.d.f_2;

import c.a.g_2;

import com.taltator.flitrack.vts.models.FuelGraphData;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Receives the chart response for FuelGraphActivity and writes into its mChart and date formats.
 */
class FuelGraphObserver implements g_2 {
    final FuelGraphActivity activity;

    FuelGraphObserver(FuelGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.b_2 disposable) {

    }

    @Override
    public void a(Object o) {
        b.h.a.a.c.b_2 graphResponse = (b.h.a.a.c.b_2) o;
        activity.showProgress(false);
        Log.e("res",""+graphResponse);
        // When d() is false, the request is reported as failed and the chart is left as it was.
        if (graphResponse.d()){
            // An empty list clears the chart instead of drawing it.
            if (((ArrayList)graphResponse.a()).size()>0) {
                ArrayList<FuelGraphData> sResponse = (ArrayList) graphResponse.a();

                ArrayList<String> xValues = new ArrayList<>();

                // Label shows the date when the day changes and only the time within the same day
                for (int i = 0; i < sResponse.size(); i++) {
                    String time;
                    // The first label always carries the date, in dd-MM-yy form.
                    if (i == 0) {
                        Calendar calendar = Calendar.getInstance();
                        // getTimeMillis must hold epoch milliseconds as a decimal string;
                        // Long.parseLong throws otherwise.
                        calendar.setTimeInMillis(Long.parseLong(sResponse.get(i).getTimeMillis()));
                        time= activity.shortDateFormat.format(calendar.getTimeInMillis());
                    }else {
                        String lastDate= sResponse.get(i-1).getTimeMillis();
                        String currentDate= sResponse.get(i).getTimeMillis();

                        // Two points are on the same day when their dd-MM-yyyy strings match in
                        // the device's default time zone.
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

                h xAxis = activity.mChart.y();
                xAxis.a(h.a_2.BOTTOM);
                xAxis.b(1f);

                xAxis.a(new f_2(xValues));
                i leftAxis = activity.mChart.J();
                leftAxis.y();
                leftAxis.a((value, yAxis) -> Math.round(value) +" L");
                leftAxis.c(true);

                // This tracks the largest fuel reading, whatever the variable name says.
                float maxSpeedValue= Float.MIN_VALUE;
                for (int i=0;i<sResponse.size();i++){
                    // getFuel must be a numeric string; Float.parseFloat throws otherwise.
                    if (Float.parseFloat(sResponse.get(i).getFuel())>maxSpeedValue){
                        maxSpeedValue=Float.parseFloat(sResponse.get(i).getFuel());
                    }
                }
                Log.e("MAX",""+ maxSpeedValue);
                leftAxis.a(maxSpeedValue);
                leftAxis.b(1f);
                leftAxis.b(true);
                i rightAxis = activity.mChart.K();
                rightAxis.a(false);

                ArrayList<b.d.a.a.c.g_2> values = new ArrayList<>();

                for (int i = 0; i < sResponse.size(); i++) {
                    float val = Float.parseFloat(sResponse.get(i).getFuel());
                    // The x value is the list index, so label i in xValues belongs to point i.
                    values.add(new b.d.a.a.c.g_2(i,val, sResponse.get(i)));
                }

                // If the chart already holds a data set, only its entries are replaced; the
                // styling below applies only when a new set is built.
                if (activity.mChart.getData() != null &&
                        activity.mChart.getData().b() > 0) {
                    ((b.d.a.a.c.i) activity.mChart.getData().a(0)).b(values);
                    activity.mChart.getData().j();
                    activity.mChart.E();
                } else {
                    b.d.a.a.c.i set1 = new b.d.a.a.c.i(values, "");
                    set1.a(false);
                    set1.b(false);
                    set1.b(10f,5f,0f);
                    set1.a(10f,5f,0f);
                    set1.c(Color.parseColor("#54A1DA"));
                    set1.g(Color.parseColor("#54A1DA"));
                    set1.d(1f);
                    set1.e(3f);
                    set1.d(false);
                    set1.b(9f);
                    set1.c(true);
                    set1.a(1f);

                    if (b.d.a.a.i.g_2.d() >= 18) {
                        Drawable drawable = a.b.g.a.a_2.c(activity,R.drawable.bg_fuel_graph);
                        set1.a(drawable);
                    } else {
                        set1.e(Color.BLACK);
                    }

                    ArrayList<b.d.a.a.f.b.e_2> dataSets = new ArrayList<>();
                    dataSets.add(set1);
                    b.d.a.a.c.h data = new b.d.a.a.c.h(dataSets);

                    activity.mChart.a(data);
                }
                activity.mChart.a(2500);
                activity.mChart.b(2500);
                activity.mChart.a(3f);

                activity.mChart.a((b.d.a.a.b.c_2) null);
            }else{
                activity.mChart.I();
                activity.mChart.removeAllViews();
                activity.mChart.invalidate();
                activity.mChart.i();
            }
        }else {
            activity.onRequestFailed();
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable e) {
        // Errors are only logged; nothing is shown to the user here.
        Log.e("res",""+ e);

    }
}
