/*
 * Fragment that loads a per-vehicle digital port summary for a chosen date range and shows it in a
 * searchable list. onCreateView binds the views, sets the range from midnight today to now, wires
 * the listeners and the adapter, and loads the "Open" summary. The date buttons open pickers whose
 * listeners write fromCalendar and toCalendar. Apply checks that range and reloads with "Filter".
 * Typing in the search box filters the adapter, and openPortDetail starts
 * DigitalPortDetailActivity for one port. DigitalPortSummaryObserver receives each result, and it
 * stores the request's disposable here for onDestroyView to dispose.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.adapters.DigitalPortSummaryAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.LoadingDialogAlt;
import com.taltator.globalgps.vts.R;

import common.core.app.base.listener.OnPortClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DigitalPortSummary extends BaseFragment implements View.OnClickListener, TextWatcher, OnPortClickListener {

    Unbinder unbinder;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    EditText edSearch;
    TextView tvNoData;
    RecyclerView rvDigitalPort;
    ImageView ivOverlay;
    ViewGroup filterPanel;
    LoadingDialogAlt progressDialog;
    /**
     * Formats both range ends for the API call, which is separate from the user-facing
     * displayDateFormat.
     */
    private SimpleDateFormat dateTimeFormat;
    /**
     * Package-private so the picker listeners can write the chosen start date straight into it.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    private String userId;
    private DatePickerListener toDateListener;
    private DatePickerListener fromDateListener;
    DigitalPortSummaryAdapter adapter;
    /**
     * Set by DigitalPortSummaryObserver.onSubscribe, so it holds only the most recent request.
     */
    io.reactivex.disposables.Disposable disposable;
    /**
     * Read by the picker listeners to label the date buttons in the same style as onCreateView.
     */
    SimpleDateFormat displayDateFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.digital_port_summary_fragment, container, false);
        // Binding must come before any use of the view fields below, or they are still null.
        unbinder = ButterKnife.bind(this, root);
        ((AppCompatActivity) getHostActivity()).getSupportActionBar().setTitle(R.string.DIGITAL_PORT_SUMMARY);
        progressDialog = new LoadingDialogAlt(getHostActivity(), R.style.CustomDialogTheme);
        // Shown at once, and loadSummary shows it again; each outcome of the request dismisses it.
        progressDialog.show();
        // Later passed through Integer.valueOf, so a non-numeric id throws NumberFormatException
        // in loadSummary.
        userId = AppPreferences.getInstance(getActivity()).getUserId();
        fromCalendar = AppUtils.getZonedCalendar(getHostActivity());
        toCalendar = AppUtils.getZonedCalendar(getHostActivity());

        dateTimeFormat = AppUtils.createZonedFormat(getHostActivity(), "dd-MM-yyyy HH:mm:ss");
        // The date and time patterns are joined by a newline, so each button shows the date over
        // the time.
        displayDateFormat = AppUtils.createZonedFormat(getHostActivity(),
                getPrefs().getDateFormat() + "\n" + getPrefs().getTimeFormat());
        // Only the start is moved to the start of the day; the end keeps the current time. For
        // example, opened at 14:35:20, the range is 00:00:00 to 14:35:20, and loadSummary then
        // zeroes the seconds of the end.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

        btnFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));
        btnToDate.setText(displayDateFormat.format(toCalendar.getTime()));
        edSearch.addTextChangedListener(this);
        btnApply.setOnClickListener(this);
        ivOverlay.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        toDateListener = new ToDatePickerListener(this);
        fromDateListener = new FromDatePickerListener(this);
        adapter = new DigitalPortSummaryAdapter(getHostActivity());
        rvDigitalPort.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rvDigitalPort.setAdapter(adapter);
        adapter.setListener(this);
        // The first load uses type "Open", while Apply reloads with "Filter".
        loadSummary("Open");

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Returning false leaves the menu item unhandled here.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnFromDate: {
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(fromDateListener);
                builder.setDate(fromCalendar.getTime());
                builder.setMode(1);
                builder.set24HourFormat(AppUtils.is24HourFormat(getActivity()));
                // The maximum is the current zoned time, so a future start cannot be picked.
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());
                builder.setColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            }
            case R.id.btnToDate: {
                DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager());
                builder.setListener(toDateListener);
                builder.setDate(toCalendar.getTime());
                builder.setMode(1);
                builder.set24HourFormat(AppUtils.is24HourFormat(getActivity()));
                builder.setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime());
                builder.setColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            }
            case R.id.btnApply: {
                boolean isValid = false;
                // the range must not be negative and may span at most seven days
                long fromMillis = fromCalendar.getTimeInMillis();
                long toMillis = toCalendar.getTimeInMillis();
                long difference = toMillis - fromMillis;
                long diffMinutes = difference / 60000L;
                long diffHours = difference / 3600000L;
                // Integer division truncates, so a span of 7 days 23 hours gives diffDays 7 and
                // passes, while exactly 8 days gives 8 and is rejected.
                long diffDays = difference / 86400000L;
                // The raw difference is compared, so an end even a moment before the start is
                // rejected.
                if (difference < 0) {
                    Log.e("dhours", diffHours + "\t from millie" + fromMillis + "\tto millies" + toMillis);
                    Toast.makeText(getHostActivity(), getHostActivity().getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
                } else if (diffDays > 7) {
                    Toast.makeText(getHostActivity(), getHostActivity().getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
                } else {
                    isValid = true;
                }

                if (isValid) {
                    // The keyboard is hidden before reloading, because loadSummary also clears the
                    // search field.
                    AppUtils.hideKeyboard(getHostActivity(), edSearch);
                    loadSummary("Filter");
                }
                break;
            }
            case R.id.iv_overlay: {
                // Tapping the overlay closes the filter panel and removes the overlay itself.
                filterPanel.setVisibility(View.INVISIBLE);
                ivOverlay.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, final int count) {

        try {
            // The adapter filters asynchronously and reports the number of rows that match, and
            // the callback updates the no-data label from it.
            adapter.getFilter().filter(s, resultCount -> {

                if (resultCount == 0 && !s.equals("")) {
                    String noData = getHostActivity().getString(R.string.no_match_found_for);
                    // count is how many characters this edit inserted, so a deletion that leaves
                    // no match shows the plain no-data text instead.
                    if( count > 0) {
                        tvNoData.setText(noData);
                        String hypen = noData + " " + s.toString();
                        // The query is appended after a space. With an 18-character message and
                        // query "ab", the call passes 18 and 21, the span after the message.
                        AppUtils.highlightText(hypen, noData.length(), noData.length() + 1 + s.length(), tvNoData);
                    }
                    else {
                        tvNoData.setText(getHostActivity().getString(R.string.no_data));
                    }
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // A failure while filtering is printed and dropped, so the list keeps its previous
            // state.
            e.printStackTrace();
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }


    /**
     * The vehicle comes from the adapter row at position, and the port name, number and events
     * come from ports. The current range is passed as epoch milliseconds, so the detail screen
     * receives the same range.
     */
    public void openPortDetail(int position, DigitalPortSummaryItem.Ports ports) {


        if (isNetworkAvailable()) {
            DigitalPortSummaryItem item = adapter.getItem(position);
            // The sub-action is reset before the detail screen starts, just as the observer resets
            // it after each summary load.
            getPrefs().setSubAction("");
            startActivity(new Intent(getActivity(), DigitalPortDetailActivity.class)
                    .putExtra(ReportConstants.fromKey, fromCalendar.getTimeInMillis())
                    .putExtra(ReportConstants.toKey, toCalendar.getTimeInMillis())
                    .putExtra("vehicleId", item.getVehicleId())
                    .putExtra("vehicleNo", item.getVehicleNo())
                    .putExtra("name", ports.getPort())
                    .putExtra("portNo", ports.getPortNo())
                    .putExtra("events", ports.getEvents()), null);
        } else {
            showNoNetwork();
        }
    }

    private void loadSummary(String type) {
        if (isNetworkAvailable()) {
            progressDialog.show();
            // Clearing the search field clears any filter left on rows from an earlier load.
            edSearch.setText(null);
            // Both ends lose their seconds, so the formatted range always ends in ":00".
            fromCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.SECOND, 0);

            // Any text in tvNoData means an earlier load or search set it, so the search state and
            // the label are reset.
            if (tvNoData.getText().length() > 0) {
                edSearch.setText("");
                edSearch.clearFocus();
                tvNoData.setVisibility(View.GONE);
            }

            if (adapter != null) {
                // Old rows are removed before the request, so a failed reload leaves the list
                // empty rather than stale.
                adapter.clear();
            }
            // The request runs on the io scheduler, and its result is delivered on the main
            // thread, because the observer touches views.
            getViewModel().callApi("getDigitalPortSummary", Integer.valueOf(userId), dateTimeFormat.format(fromCalendar.getTime()), dateTimeFormat.format(toCalendar.getTime()),
                    null, type, "1285", "Overview", 0, getPrefs().getSubAction(), "16")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DigitalPortSummaryObserver(this));
        } else {
            // Without a network no request runs, so the dialog shown earlier is closed here.
            progressDialog.dismiss();
            showNoNetwork();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is disposed before unbinding, so the observer does not receive a
        // result that would touch the views unbind is about to clear.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }
}
