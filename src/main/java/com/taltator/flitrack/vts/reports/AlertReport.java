/*
 * Shows the alerts for a date range, fetched from the remote API, in a list the user can filter by
 * typing. onCreate builds the views, shows the progress dialog and sets the range to today from
 * midnight until now. onResume then calls loadAlerts, which formats the range, clears the list and
 * the search box, and enqueues the request. AlertDataCallback turns each JSON row into an
 * AlertDetailItem, fills the adapter and switches the no-data label. The Apply button and
 * swipe-to-refresh reload through the same path, Apply only after validateDateRange accepts the
 * range. Tapping a row opens AlertMap with that row's details. State shared across these steps:
 * fromCalendar, toCalendar, dateTimeFormat and the initialLoad flag.
 */
package com.taltator.flitrack.vts.reports;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.AlertDetailAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.AlertMap;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.AlertDetailItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LoadingDialogAlt;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AlertReport extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    /**
     * Filled by AlertReport_ViewBinding when ButterKnife.bind runs in onCreate, and null before
     * then.
     */
    LinearLayout panelDateFromTo;
    EditText edSearch;

    private SwipeRefreshLayout swipeRefreshLayout;
    private SimpleDateFormat dateTimeFormat;
    Calendar fromCalendar;
    Calendar toCalendar;
    private LoadingDialogAlt progressDialog;
    private ListView alertListView;
    /**
     * The callback overwrites these fields for every row, so after a load they hold the values of
     * the last row parsed.
     */
    private String vehicleNo, alertDate, alertType, location, category, connectedEntity, vehicleId;
    /**
     * initialLoad stays true until a server response arrives; it decides whether onResume sends
     * the full "Open" request or the one with null arguments.
     */
    private boolean openedFromNotification, initialLoad = true;
    private AlertDetailAdapter adapter;

    /**
     * Created in onCreate with this activity; they receive the dates picked in the dialogs opened
     * by onClick.
     */
    private DatePickerListener fromDatePicker;
    private DatePickerListener toDatePicker;
    SimpleDateFormat dateFormat;

    Button fromDateButton;
    Button toDateButton;
    TextView noDataText;
    // The date listeners write the picked dates into these labels (the date buttons).
    TextView fromDateText;
    TextView toDateText;

    /**
     * Swipe-to-refresh reloads the same range with "Reset" as the first selector; the progress
     * dialog, not the swipe indicator, shows the wait.
     */
    @Override
    public void onRefresh() {
        // Hiding the keyboard is wrapped so that a failure there cannot stop the reload.
        try {
            AppUtils.hideKeyboard(getApplicationContext(), edSearch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = getSession().getToken();
        if (isNetworkAvailable()) {
            loadAlerts("Reset", "1212", "Overview", 0, token);
        } else {
            showNoInternet();
        }
        // The swipe indicator is turned off at once, before the request finishes.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_report);
        // Must run before edSearch is used below and before onResume reads panelDateFromTo,
        // because the binding fills those two fields.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
        setToolbarTitle(getString(R.string.alerts));
        fromDateButton = (Button) this.findViewById(R.id.btnFromDate);
        toDateButton = (Button) this.findViewById(R.id.btnToDate);
        // The date labels are the buttons themselves, so text written to fromDateText or
        // toDateText appears on the buttons.
        fromDateText = fromDateButton;
        toDateText = toDateButton;
        alertListView = (ListView) findViewById(R.id.alertListview);
        adapter = new AlertDetailAdapter(this);
        alertListView.setOnItemClickListener(this);
        noDataText = (TextView) findViewById(R.id.txtNodata);
        noDataText.setVisibility(View.GONE);
        alertListView.setAdapter(adapter);


        ((Button) findViewById(R.id.btnApply)).setOnClickListener(v -> {
            // Apply reloads only when the range passes validation and a network is present; a
            // rejected range has already shown its message inside validateDateRange.
            if (validateDateRange() && isNetworkAvailable()) {
                try {
                    String token = getSession().getToken();
                    if (isNetworkAvailable()) {
                        loadAlerts("Filter", "1212", "Overview", 0, token);
                    } else {
                        showNoInternet();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        progressDialog = new LoadingDialogAlt(this, R.style.CustomDialogTheme);
        // This dialog is dismissed by AlertDataCallback on success or failure, or by onResume when
        // there is no network.
        progressDialog.show();

        // Must follow the button lookups above, since it writes their text, and must precede
        // onResume, whose loadAlerts reads fromCalendar and dateTimeFormat.
        initDateControls();

        edSearch.addTextChangedListener(this);
        toDatePicker = new AlertReportToDateListener(this);
        fromDatePicker = new AlertReportFromDateListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Swipe-to-refresh is wired only when the layout contains it; without it onRefresh is
        // never registered, so it never runs.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.mapYellow, null)
            );
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // Leave the screen when the user's rights do not include the alert report
        if (getSession().getAllowedReportIds() != null && getSession().getAllowedReportIds().size() > 0 && !getSession().getAllowedReportIds().contains("1212")) {
            finish();
            if (openedFromNotification) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("openFromNotificationBar", true));
            }
        }
    }

    /**
     * Reads the launch extras on every resume, so a new intent's flags and vehicle id take effect
     * before the load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openedFromNotification = getIntent().getBooleanExtra("openFromNotificationBar", false);
        vehicleId = getIntent().getStringExtra("vehicleId");
        // A vehicle id limits the request to that vehicle and hides the date panel, so the user
        // cannot change the range.
        if (vehicleId != null) {
            panelDateFromTo.setVisibility(View.GONE);
        }
        if (openedFromNotification) {
            // When opened from a notification, the range is reset to today from midnight until now
            // before loading.
            initDateControls();
        }

        if (isNetworkAvailable()) {
            if (initialLoad) {
                String token = getSession().getToken();
                if (isNetworkAvailable()) {
                    loadAlerts("Open", "1212", "Overview", 0, token);
                } else {
                    showNoInternet();
                }
            } else {
                // Later resumes, for example after returning from AlertMap, reload with null
                // selectors, a null tab and a null token, but keep the current range and vehicle
                // id.
                loadAlerts(null, null, null, 0, null);
            }
        } else {
            // No request is sent on this path, so the callback will not close the dialog shown in
            // onCreate; it is closed here.
            progressDialog.dismiss();
            showNoInternet();
        }

        try {
            // Clears every notification posted by the app each time the screen resumes.
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the range from midnight of the current day to the current moment in the zoned calendar;
     * at 14:35:20 the range is 00:00:00 to 14:35:20 of the same day.
     */
    private void initDateControls() {

        fromCalendar = AppUtils.getZonedCalendar(this);
        toCalendar = AppUtils.getZonedCalendar(this);
        // This fixed format is the one sent to the API, while dateFormat below only controls what
        // the buttons show.
        dateTimeFormat = AppUtils.createZonedFormat(this, "dd-MM-yyyy HH:mm:ss");
        // Joins the session's date and time patterns with a newline, so each button shows the date
        // on one line and the time on the next.
        dateFormat = AppUtils.createZonedFormat(this, getSession().getDateFormat()+"\n"+getSession().getTimeFormat());
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromDateButton.setText(dateFormat.format(fromCalendar.getTime()));
        toDateButton.setText(dateFormat.format(toCalendar.getTime()));
    }

    @Override
    public void onClick(View view) {
        // Both pickers start at the current value of their calendar and cap the selectable date at
        // the present moment, so a future date cannot be picked.
        switch (view.getId()) {

            case R.id.btnFromDate:
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder.setListener(fromDatePicker);
                builder.setDate(fromCalendar.getTime());
                builder.setMode(1);
                builder.setUse24Hour(AppUtils.is24HourFormat(this));
                builder.setMaxDate(AppUtils.getZonedCalendar(this).getTime());
                builder.setColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;

            case R.id.btnToDate:
                DatePickerDialog2.Builder builder2 = new DatePickerDialog2.Builder(getSupportFragmentManager());
                builder2.setListener(toDatePicker);
                builder2.setDate(toCalendar.getTime());
                builder2.setMode(1);
                builder2.setUse24Hour(AppUtils.is24HourFormat(this));
                builder2.setMaxDate(AppUtils.getZonedCalendar(this).getTime());
                builder2.setColor(Color.parseColor("#1B9FCF"));
                builder2.build().show();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the dialog and empties the list before the request. Clearing the search box here fires
     * onTextChanged with an empty query, which resets any filter. selectedId is 0 in every call in
     * this class.
     */
    private void loadAlerts(String select, String select2, String selectedtab, int selectedId, String token) {
        progressDialog.show();
        if (adapter != null) {
            adapter.clear();
        }
        // Both ends are formatted with dateTimeFormat, so seconds are sent but milliseconds are
        // dropped.
        String formDate = dateTimeFormat.format(fromCalendar.getTime());
        String toDate = dateTimeFormat.format(toCalendar.getTime());
        edSearch.setText("");
        getApiService().getAlertDashBoardData(
                "getAlertDashBoardData",
                getSession().getUserId(),
                formDate,
                toDate,
                vehicleId,
                select,
                select2,
                selectedtab,
                selectedId,
                token
        ).enqueue(new AlertDataCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Reads the row at the tapped position from the adapter and passes its fields to AlertMap
        // under the extra keys that screen reads.
        AlertDetailItem item = (AlertDetailItem) adapter.getItem(position);
        Intent intentAlerts = new Intent(getApplicationContext(), AlertMap.class);
        intentAlerts.putExtra("Lat", item.getLAT());
        intentAlerts.putExtra("Lon", item.getLON());
        intentAlerts.putExtra("VehicleNo", item.getVehicle_number());
        intentAlerts.putExtra("alerttype", item.getIgnition_type());
        intentAlerts.putExtra("Location", item.getLocation());
        intentAlerts.putExtra("alertdatetime", item.getAlert_datetime());
        intentAlerts.putExtra("connectedentity", item.getConnected_entity());
        startActivity(intentAlerts);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the screen came from a notification, the home button also starts MainActivity with
        // the same flag, then lets the default handling run.
        if (item.getItemId() == android.R.id.home && openedFromNotification) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("openFromNotificationBar", true));
            AppUtils.hideKeyboard(this, edSearch);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Every keystroke runs the adapter's filter on the full current text;
        // AlertReportFilterListener receives this activity and the query for use when the filter
        // ends.
        adapter.getFilter().filter(sequence.toString(), new AlertReportFilterListener(this, sequence));
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    // The to-date must not precede the from-date, and the range may span at most seven days
    public boolean validateDateRange() {
        // The day count uses integer division, which truncates toward zero. A to-date even a
        // moment before the from-date is rejected. A gap of 7 days 23
        // hours is 687,600,000 / 86,400,000 = 7 and passes; a gap of 8 days gives 8 and is
        // rejected.
        long from = fromCalendar.getTimeInMillis();
        long to = toCalendar.getTimeInMillis();
        long diff = to - from;
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        // The negative check comes first, so a backward range shows only the order message, never
        // the seven-day one.
        if (diff < 0) {
            showMessage(getString(R.string.to_date_must_be_grater_then_from_date));
        } else if (diffDays > 7) {
            showMessage(getString(R.string.date_difference_not_allow_more_then_seven_day));
        } else {
            return true;
        }
        // Both rejection branches reach this point after showing their message, and the false
        // result keeps the Apply handler from reloading.
        return false;
    }

    /**
     * Colors and bolds the characters from offSet up to end in the no-data label. -65536 equals
     * Color.RED, and flags 33 and 18 are Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and
     * SPAN_INCLUSIVE_INCLUSIVE. Offsets outside the text make setSpan throw. For "No match for
     * abc", offSet 13 and end 16 mark "abc".
     */
    final void showHighlightedText(String lblTxt, int offSet, int end) {
        Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(lblTxt);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        WordtoSpan.setSpan(new ForegroundColorSpan(-65536), offSet, end, 33);
        WordtoSpan.setSpan(bold, offSet, end, 18);
        noDataText.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
    }

    // Highlights the query part of the no-match message.
    void highlightText(String text, int start, int end) {
        showHighlightedText(text, start, end);
    }

    /**
     * Retrofit delivers these callbacks on the main thread on Android, so the views can be changed
     * here directly.
     */
    private class AlertDataCallback implements retrofit2.Callback<app.core.network.api.model.ApiResponse> {

        @Override
        public void onResponse(retrofit2.Call<app.core.network.api.model.ApiResponse> call, retrofit2.Response<app.core.network.api.model.ApiResponse> response) {
            try {
                // Set on any response, even an error status, so only a network failure in
                // onFailure leaves the next resume sending the "Open" request again.
                initialLoad = false;
                getSession().setErrorMessage("");
                progressDialog.dismiss();
                app.core.network.api.model.ApiResponse data = response.body();
                // Resets the label to the plain no-data message, replacing any highlighted text a
                // filter left there.
                noDataText.setText(getString(R.string.no_data));
                try {
                    AppUtils.hideKeyboard(getApplicationContext(), edSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if ("SUCCESS".equals(data.status)) {
                        adapter.clear();
                        if (data.data.size() > 0) {
                            noDataText.setVisibility(View.GONE);
                            ArrayList<AlertDetailItem> categories = new ArrayList<>();
                            for (int i = 0; i < data.data.size(); i++) {
                                // Every row must carry all eight keys with non-null values. A
                                // missing key makes get return null and the call below throw,
                                // which the outer catch reports as a server error and which leaves
                                // the list empty.
                                com.google.gson.JsonObject child = data.data.get(i);
                                vehicleNo = child.get("VEHICLENO").getAsString();
                                alertDate = child.get("ALERTDATE").getAsString();
                                alertType = child.get("ALERT").getAsString();
                                location = child.get("LOCATION").getAsString();
                                category = child.get("CATEGORY").getAsString();
                                connectedEntity = child.get("CONNECTEDENTITY").getAsString();
                                double lat = child.get("LAT").getAsDouble();
                                double lon = child.get("LON").getAsDouble();
                                AlertDetailItem item = new AlertDetailItem(vehicleNo, alertDate, alertType, location, category, lat, lon, connectedEntity);
                                categories.add(item);
                            }
                            // The adapter is filled only after every row parses, so one bad row
                            // means no rows are shown.
                            adapter.setItems(categories);

                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any status other than exactly "SUCCESS" is shown as a server error.
                        showError(getString(R.string.oops_something_wrong_server));
                    }
                } else {
                    showError(getString(R.string.oops_something_wrong_server));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.oops_something_wrong_server));
            }
        }

        @Override
        public void onFailure(retrofit2.Call<app.core.network.api.model.ApiResponse> call, Throwable t) {
            // A network failure closes the dialog without clearing initialLoad.
            progressDialog.dismiss();
            showError(getString(R.string.oops_something_wrong_server));
        }

    }
}
