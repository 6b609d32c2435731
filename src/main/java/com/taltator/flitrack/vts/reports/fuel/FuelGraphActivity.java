/*
 * Shows a line chart of one vehicle's fuel readings over a date range the user picks. onCreate
 * takes the vehicle id, speed unit and title from the launching intent and sets the range to the
 * current day. It then builds the marker popup and calls loadChartData, which sends the range to
 * the API and passes the reply to a FuelGraphObserver that fills mChart. The two date buttons open
 * a picker whose listener writes into fromCalendar or toCalendar. Apply reloads only when
 * isDateRangeValid accepts the range.
 */
package com.taltator.flitrack.vts.reports.fuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.FuelGraphData;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.ChartMarkerView;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * mChart, shortDateFormat and userDateFormat are package-private because
 * FuelGraphActivity_ViewBinding assigns the chart and FuelGraphObserver reads all three directly.
 */
public class FuelGraphActivity extends BaseActivity implements View.OnClickListener {

    LineChart mChart;
    /**
     * onCreate replaces this with the intent extra. The marker splits it on "/" so distance shows
     * the part before the slash; for example, "km/h" gives "km".
     */
    private String speedUnit = "km/h";
    private int vehicleId;
    private Button fromDateButton;
    /**
     * fromCalendar and toCalendar hold the selected range. Both come from
     * AppUtils.getZonedCalendar, so they use the same zone as the zoned formats.
     */
    private Calendar fromCalendar;
   private FromDatePickListener fromDateListener;
    private Calendar toCalendar;
    private Button toDateButton;
    private ToDatePickListener toDateListener;
    /**
     * displayDateFormat labels the date buttons and requestDateFormat builds the day strings sent
     * to the API. FuelGraphObserver uses shortDateFormat for axis labels when the day changes and
     * userDateFormat for labels within the same day.
     */
    private SimpleDateFormat displayDateFormat;
    private SimpleDateFormat requestDateFormat;
    SimpleDateFormat shortDateFormat;
    SimpleDateFormat userDateFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_graph);
        // Binding assigns mChart, so it must run before the marker is attached to the chart below.
        ButterKnife.bind(this);
        initToolbar();
        enableBackNavigation();

        Intent intent= getIntent();
        if (intent!=null){
            vehicleId= intent.getIntExtra("vehicleId",0);
            // The key is a single space, matching the extra FuelVehicleListFragment puts when it
            // starts this activity.
            speedUnit= intent.getStringExtra(" ");
            setToolbarTitle(intent.getStringExtra("vehicleNo"));
        }
        // Requests carry only the day, so the hours and minutes set on the calendars below never
        // reach the API.
        requestDateFormat = AppUtils.createZonedFormat(this,"dd-MM-yyyy");
        // The newline puts the date and the time on separate lines of each button.
        displayDateFormat = AppUtils.createZonedFormat(this,getAppPrefs().getDateFormat()+"\n"+getAppPrefs().getTimeFormat());
        shortDateFormat= new SimpleDateFormat("dd-MM-yy",Locale.ENGLISH);
        userDateFormat= new SimpleDateFormat(getAppPrefs().getTimeFormat(), Locale.ENGLISH);
        fromDateButton = (Button) findViewById(R.id.btnFromDate);
        toDateButton = (Button) findViewById(R.id.btnToDate);
        findViewById(R.id.btnApply).setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        // The default upper bound is today at 23:59:00 in the app's zone.
        toCalendar = AppUtils.getZonedCalendar(this);
        toCalendar.set(Calendar.HOUR_OF_DAY, 23);
        toCalendar.set(Calendar.MINUTE, 59);
        toCalendar.set(Calendar.SECOND, 0);
        // The default lower bound is today's midnight, so the first load covers the current day.
        fromCalendar = AppUtils.getZonedCalendar(this);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        toDateButton.setText(displayDateFormat.format(toCalendar.getTime()));
        fromDateButton.setText(displayDateFormat.format(fromCalendar.getTime()));
        fromDateListener = new FromDatePickListener();
        toDateListener = new ToDatePickListener();

        // The marker background is drawn into a bitmap of the drawable's intrinsic size, which
        // ChartMarkerView takes instead of a drawable.
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.bg_graph_bottom);
        // On older platforms the drawable is wrapped and mutated, so setting its bounds does not
        // change other users of the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        GraphMarkerView mv = new GraphMarkerView(this, R.layout.custom_marker_view, bitmap);
        mv.setChart(mChart);
        mChart.setMarker(mv);
        mChart.getLegend().setEnabled(false);
        // The first load sends the type "Open"; the Apply button later sends "Filter" for the same
        // range.
        loadChartData("Open");

    }






    /**
     * The request runs on a new thread and its result is observed on the main thread, because
     * FuelGraphObserver changes views. Progress is shown here and hidden by the observer. Without
     * a connection nothing is requested.
     */
    public void loadChartData(String vType){
        if (isInternetAvailable()) {
            showProgress(true);
            String fromDate = requestDateFormat.format(fromCalendar.getTime());
            String toDate = requestDateFormat.format(toCalendar.getTime());
            // vType is passed through as given. The range is the two day strings formatted from
            // the calendars at call time.
            getApiService().requestChart("getChartData",vehicleId, getAppPrefs().getUserId(),fromDate,toDate,vType,"0","Overview",0,getAppPrefs().getSessionKey())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new FuelGraphObserver(this));

        }else {
            showNoInternet();
        }
    }

    @Override
    public void onClick(View view) {

        DatePickerDialog2.Builder builder;
        switch (view.getId()){
            case R.id.btnApply:
                // When the range is rejected, isDateRangeValid has already shown a toast, and
                // nothing is loaded.
                if (isDateRangeValid()){
                    loadChartData("Filter");
                }
                break;
            case R.id.btnFromDate:
                // Both pickers use the same settings and differ only in listener and start date.
                // The maximum is the current moment, so future times cannot be picked.
                builder = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder.setListener(fromDateListener);
                builder.setDate(fromCalendar.getTime());
                builder.setDateType(1);
                builder.set24HourFormat(AppUtils.is24HourFormat(this));
                builder.setMaxDate(new Date());
                builder.setCancelable(true);
                builder.setColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            case R.id.btnToDate:
                builder = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder.setListener(toDateListener);
                builder.setDate(toCalendar.getTime());
                builder.setDateType(1);
                builder.set24HourFormat(AppUtils.is24HourFormat(this));
                builder.setMaxDate(new Date());
                builder.setCancelable(true);
                builder.setColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;

            default:
                break;
        }
    }

    /**
     * The range is accepted when the difference is not negative and its whole-day count is at most
     * 7. Integer division truncates, so from 00:00 to 23:59 seven days later gives 7 days 23
     * hours, counted as 7, and passes; a full 8 days fails.
     */
    public boolean isDateRangeValid() {
        long fromMillis = fromCalendar.getTimeInMillis();
        long toMillis = toCalendar.getTimeInMillis();
        long differenseMillis = toMillis- fromMillis;
        long seconds = differenseMillis / 1000;
        long minutes = differenseMillis/ (60 * 1000);
        long hours = differenseMillis/ (60 * 60 * 1000);
        // 24*60*60*1000 is 86,400,000, which fits in an int before it divides the long.
        long days = differenseMillis/ (24 * 60 * 60 * 1000);

        // Rejects a to-date before the from-date.
        if (differenseMillis<0) {
            AppUtils.showToast(getApplicationContext(), getString(R.string.to_date_must_be_grater_then_from_date));
            return false;
        }
        if (days>7){
            AppUtils.showToast(getApplicationContext(), getString(R.string.date_difference_not_allow_more_then_seven_day));
            return false;
        }
        return true;
    }

    /**
     * Writes the picked date into fromCalendar, which the next loadChartData reads, and refreshes
     * the button text.
     */
    private class FromDatePickListener extends DatePickerListener{

        @Override
        public void onDateSelected(Date date) {
            fromCalendar.setTime(date);
           fromDateButton.setText(displayDateFormat.format(fromCalendar.getTime()));
        }
    }

    /**
     * Writes the picked date into toCalendar for the next load and refreshes the button text.
     */
    private class ToDatePickListener extends DatePickerListener{

        @Override
        public void onDateSelected(Date date) {
            toCalendar.setTime(date);
            toDateButton.setText(displayDateFormat.format(toCalendar.getTime()));
        }
    }

/**
 * Popup drawn at the highlighted chart point. Its text views are looked up once in the constructor
 * and filled on each highlight.
 */
private class GraphMarkerView extends ChartMarkerView{
    private TextView txtVoltage,txtFuel,txtDistance,txtSpeed,txtIgnition;
    private TextView txtTime;
    public GraphMarkerView(Context context, int layoutResource, Bitmap bitmap) {
        super(context, layoutResource,bitmap);
        txtTime= (TextView) findViewById(R.id.tv_time);
        txtVoltage = (TextView) findViewById(R.id.tv_voltage);
         txtFuel = (TextView) findViewById(R.id.tv_fuel);
         txtDistance = (TextView) findViewById(R.id.tv_distance);
         txtSpeed = (TextView) findViewById(R.id.tv_speed);
         txtIgnition= (TextView) findViewById(R.id.tv_ign);
    }
    // Centers the marker horizontally above the selected point
    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight hl) {
        // FuelGraphObserver attaches the FuelGraphData row to every Entry it builds, so the cast
        // matches entries from that observer.
        FuelGraphData data= (FuelGraphData) e.getData();
        txtTime.setText(data.getTime());
        txtVoltage.setText(data.getVoltage()+" V");
        // Shows the fuel amount, the liter label, and the percentage in parentheses.
        txtFuel.setText(data.getFuel()+" "+getString(R.string.liter)+"("+data.getFuelPercentage()+"%)");
        txtDistance.setText(data.getDistance()+" "+speedUnit.split("/")[0]);
        txtSpeed.setText(data.getSpeed()+" "+speedUnit);
        // An ignition value of 0 reads as off and any other value as on. The row is hidden unless
        // getIgnitionAttach is true.
        txtIgnition.setText((data.getIgnition()== 0) ? getString(R.string.off) :getString(R.string.on));
        if (data.getIgnitionAttach()) {
            txtIgnition.setVisibility(View.VISIBLE);
        }else{
            txtIgnition.setVisibility(View.GONE);
        }
        // The view is measured with unspecified specs so it takes the size of the new text, then
        // laid out at that size so getOffset centres it using the current width and height.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
}
