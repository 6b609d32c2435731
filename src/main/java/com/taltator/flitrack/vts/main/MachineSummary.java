/*
 * Machine summary screen with four tabs (today, yesterday, this week and this month), each showing
 * a MachineReport fragment. Selecting a tab sets the shared fromCalendar and toCalendar to that
 * period, asks the tab's fragment to fetch its report for that range, and writes both dates into
 * the header. The pager adapter hands out the four fragments held in fields and replaces a field
 * with the fragment the FragmentManager actually attaches, so later fetches reach the live one.
 * The first load comes from a posted call for tab 0, since the listener is added only after the
 * pager is set up.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.reports.MachineReport;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MachineSummary extends BaseActivity implements ViewPager.OnPageChangeListener {
    TabLayout tabLayout;
    TextView tvFromDate;
    TextView tvToDate;
    View arrow;
    ViewPager viewPager;
    private Calendar fromCalendar, toCalendar;
    private SimpleDateFormat dateFormat;
    private MachineReport todayReport, yesterdayReport, weekReport, monthReport;
    private String[] tabTitles;
    /**
     * Filter sent with the today report. It starts as Open, but selecting any other tab sets it to
     * Filter and nothing sets it back, so returning to today then loads with Filter.
     */
    private String currentFilter = "Open";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_summary);
        ButterKnife.bind(this);

        initToolbar();
        showBackButton();

        setToolbarTitle(getString(R.string.MACHINE_SUMMARY));
        tabTitles = new String[]{getString(R.string.today), getString(R.string.yestrd), getString(R.string.week), getString(R.string.month)};
        fromCalendar = AppUtils.getZonedCalendar(this);
        toCalendar = AppUtils.getZonedCalendar(this);
        AppUtils.createZonedFormat(this,"dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat StringfilterFormat = AppUtils.createZonedFormat(this,"dd-MM-yyyy");
        dateFormat = StringfilterFormat;
        // Midnight of the current zoned day is shown as the initial from date, until the first tab
        // load overwrites both calendars.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tvFromDate.setText(StringfilterFormat.format(fromCalendar.getTime()));
        // Keeps one page on each side alive, so neighbouring report fragments are not destroyed
        // while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new MachineSummary.TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // These fragments exist before the posted first load runs; instantiateItem may later
        // replace them with the ones the FragmentManager attaches.
        todayReport = new MachineReport();
        yesterdayReport = new MachineReport();
        weekReport = new MachineReport();
        monthReport = new MachineReport();
        // Deferred to the view's message queue instead of running during onCreate.
        viewPager.post(() -> onPageSelected(0));
    }


    private void loadReport(MachineReport report, String filter) {
        report.fetchReport(fromCalendar, toCalendar, filter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * INVISIBLE instead of GONE keeps the space these views take in the layout.
     */
    private void setDateVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        tvToDate.setVisibility(visibility);
        arrow.setVisibility(visibility);
    }

    @Override
    public void onPageSelected(final int position) {

        try {
            AppUtils.hideKeyboard(getApplicationContext(), tvFromDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        // A fresh calendar holding the current time in the default time zone serves as the
        // reference for each case. The two single-day tabs hide the to date, while week and month
        // show it.
        GregorianCalendar calendar = new GregorianCalendar();
        switch (position) {
            case 0:
                setDateVisible(false);
                fromCalendar.setTime(AppUtils.startOfDay(calendar.getTime(),this));
                // toCalendar now refers to this new calendar object, which holds the current
                // moment rather than the end of the day.
                toCalendar = calendar;
                loadReport(todayReport, currentFilter);
                break;
            case 1:
                setDateVisible(false);
                calendar.add(Calendar.DATE, -1);
                fromCalendar.setTime(AppUtils.startOfDay(calendar.getTime(),this));
                toCalendar.setTime(AppUtils.endOfDay(calendar.getTime(),this));
                loadReport(yesterdayReport, "Filter");
                currentFilter = "Filter";
                break;
            case 2:
                setDateVisible(true);
                toCalendar.setTime(AppUtils.endOfDay(calendar.getTime(),this));
                fromCalendar.setTime(AppUtils.startOfDay(calendar.getTime(),this));
                // Moves back to Monday. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                // Monday gives (2+5)%7 = 0 days back, Wednesday gives (4+5)%7 = 2, and Sunday
                // gives (1+5)%7 = 6.
                fromCalendar.add(Calendar.DATE, -((fromCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                loadReport(weekReport, "Filter");
                currentFilter = "Filter";
                break;
            case 3:
                setDateVisible(true);
                toCalendar.setTime(AppUtils.endOfDay(calendar.getTime(),this));
                fromCalendar.setTime(AppUtils.startOfDay(calendar.getTime(),this));

                // Day 1 of the current month, keeping the start-of-day time set just above.
                fromCalendar.set(Calendar.DATE, 1);
                loadReport(monthReport, "Filter");
                currentFilter = "Filter";
                break;
        }
        // Runs for every tab, so the header always shows the range that was just requested.
        this.tvFromDate.setText(dateFormat.format(fromCalendar.getTime()));
        this.tvToDate.setText(dateFormat.format(toCalendar.getTime()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages come from the four report fields. getItem returns null past position 3, but getCount
     * limits positions to the four titles.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {


        TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager can hand back an already attached fragment for this position
            // instead of calling getItem, so the matching field is replaced with the one actually
            // shown.
            MachineReport report = (MachineReport) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    todayReport = report;
                    break;
                case 1:
                    yesterdayReport = report;
                    break;
                case 2:
                    weekReport = report;
                    break;
                case 3:
                    monthReport = report;
                    break;
            }
            return report;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return todayReport;
                case 1:
                    return yesterdayReport;
                case 2:
                    return weekReport;
                case 3:
                    return monthReport;
                default:
                    return null;
            }
        }

    }


}
