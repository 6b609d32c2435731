/*
 * Shows one vehicle's digital-port events for a date range as swipeable tabs, one tab for each
 * item the server returns. onCreate reads the vehicle, port and range from the intent, fills the
 * header and subscribes a DigitalPortDetailObserver to the request, which runs on the io
 * scheduler. setupPages, given the fetched items, builds one DigitalPortDetailFragment per item
 * and titles each tab with its date and event count. Selecting a page hands that item's events to
 * its fragment. onPageSelected reads the detailItems field rather than setupPages' argument, so
 * both must hold the same list.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LoadingDialogAlt;
import com.taltator.globalgps.vts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DigitalPortDetailActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    TabLayout tabLayout;

    ViewPager viewPager;

    TextView tvFromDate;

    TextView tvToDate;

    TextView tvPortName;

    TextView tvTotalPortAlert;

    ArrayList<DigitalPortDetailItemNew> detailItems;


    private Calendar fromCalendar;
    private Calendar toCalendar;

    private SimpleDateFormat dateFormat;

    private ArrayList<String> pageTitles;
    private ArrayList<DigitalPortDetailFragment> pageFragments;
    private String vehicleId;
    private String vehicleNo;
    private String portNo;
    private String portName;
    private String events;

    LoadingDialogAlt loadingDialog;

    /**
     * Index of the tab last seen as selected; it stays -1 until the first onPageSelected.
     */
    private int selectedPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_port_detail);
        // Must follow setContentView so the generated binding can find the header, tab and pager
        // views.
        ButterKnife.bind(this);

        // Formats only the from and to request parameters; the header below uses its own English
        // "dd-MMM-yyyy" format.
        dateFormat = AppUtils.createZonedFormat(this, "dd-MM-yyyy HH:mm:ss");

        detailItems = new ArrayList<>();

        loadingDialog = new LoadingDialogAlt(this, R.style.CustomDialogTheme);

        setupToolbar();
        setupBackButton();
        pageTitles = new ArrayList<>();
        pageFragments = new ArrayList<>();

        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();

        Intent intent = getIntent();

        // A from or to extra that is missing reads as 0, which puts that calendar at epoch time 0;
        // without an intent both calendars stay at the current time.
        if (intent != null) {
            vehicleId = getIntent().getStringExtra("vehicleId");
            vehicleNo = getIntent().getStringExtra("vehicleNo");
            portName = getIntent().getStringExtra("name");
            events = getIntent().getStringExtra("events");
            portNo = getIntent().getStringExtra("portNo");

            fromCalendar.setTimeInMillis(intent.getLongExtra(ReportConstants.fromKey, 0));
            toCalendar.setTimeInMillis(intent.getLongExtra(ReportConstants.toKey, 0));
        }

        setTitle(vehicleNo);

        tvPortName.setText(portName);
        // events must not be null, because String.concat throws NullPointerException on a null
        // argument.
        tvTotalPortAlert.setText(" - ".concat(events));

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String start = sdf.format(fromCalendar.getTime());
        String end = sdf.format(toCalendar.getTime());

        // Compares at day precision only, so two times on the same day show a single date and hide
        // the to-date view.
        if (start.equals(end)) {

            tvFromDate.setText(start);
            tvToDate.setVisibility(View.GONE);
        } else {
            tvFromDate.setVisibility(View.VISIBLE);
            tvToDate.setVisibility(View.VISIBLE);
            tvFromDate.setText(start);
            tvToDate.setText(" - ".concat(end));
        }

        detailItems.clear();

        if(isNetworkAvailable()) {
            loadingDialog.show();

            // Integer.valueOf throws NumberFormatException unless the stored user id is numeric.
            // The arguments after the range are fixed and sent on every request. observeOn
            // delivers the reply on the main thread, so the observer may touch views.
            getApiService().getDigitalPortDetails("getDigitalPortDetailsData",
                            Integer.valueOf(getPrefs().getUserId()),
                            vehicleId,
                            portNo,
                            dateFormat.format(fromCalendar.getTime()),
                            dateFormat.format(toCalendar.getTime()),
                            "Open",
                            "1286",
                            "Overview",
                            0,
                            getPrefs().getProjectId(),
                            "16")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DigitalPortDetailObserver(this));
        }else{
            showNoNetwork();
        }
    }

    /**
     * Appends to pageFragments and pageTitles without clearing them, and the i-th fragment, title
     * and item share one index.
     */
    void setupPages(ArrayList<DigitalPortDetailItemNew> detailItems) {
        for (int i = 0; i < detailItems.size(); i++) {
            DigitalPortDetailFragment fragment = new DigitalPortDetailFragment();
            pageFragments.add(fragment);
            // Tab title: date on the first line, event count on the second
            String days = detailItems.get(i).getDate()
                    + "\n" + detailItems.get(i).getEvents().size();
            pageTitles.add(days);
        }

        // Set only after both lists are filled, so getCount and getPageTitle see every page when
        // the tabs are built.
        viewPager.setAdapter(new DigitalPortPagerAdapter(getSupportFragmentManager()));

        // Builds one tab per page, using the titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(this);
        if (pageFragments.size() > 0) {
            // The first page gets no selection callback when the adapter is set, so
            // onPageSelected(0) is queued on the pager; setEvents uses the fragment's adapter,
            // which only exists after that fragment's onCreateView.
            viewPager.post(() -> onPageSelected(0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int current = selectedPage;
    }

    @Override
    public void onPageSelected(int position) {
        // The fragment is picked by position but its events by the TabLayout's selected index, so
        // pageFragments and detailItems must match index for index.
        selectedPage = tabLayout.getSelectedTabPosition();
        pageFragments.get(position).setEvents(detailItems.get(selectedPage).getEvents());
    }

    /**
     * Returns the prebuilt fragments and titles by index; it creates no fragments of its own.
     */
    private class DigitalPortPagerAdapter extends FragmentPagerAdapter {
        DigitalPortPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
