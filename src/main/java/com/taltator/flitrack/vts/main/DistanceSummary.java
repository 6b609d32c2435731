/*
 * Shows distance totals for four fixed periods (today, yesterday, this week, this month) in a
 * tabbed pager, with one DistanceFragment per tab. Selecting a tab runs onPageSelected. It
 * recomputes the shared fromCalendar and toCalendar range, refreshes the two date labels and asks
 * that tab's fragment, through loadFragment, to fetch its summary. The adapter points the four
 * fragment fields at whatever instances the FragmentManager actually holds, so the fetch reaches
 * the fragment on screen.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.fragments.DistanceFragment;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This activity shows the distance summary
 */
public class DistanceSummary extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Mode used by the Today tab. It is "Open" only until some other tab has been selected; after
     * that, every tab, Today included, fetches with "Filter".
     */
    private String filterMode = "Open";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_from_date)
    TextView tvFromDate;
    @BindView(R.id.tv_to_date)
    TextView tvToDate;
    @BindView(R.id.arrow)
    View arrow;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Titles in pager order. Indexes 0 to 3 must match the position cases in onPageSelected and in
     * the adapter, and the array length sets the page count.
     */
    private String[] tabTitles;
    /**
     * Start and end of the range being shown. Both are rewritten on every tab selection and then
     * formatted for the request and for the labels.
     */
    private Calendar fromCalendar, toCalendar;
    /**
     * The request format uses the fixed pattern dd-MM-yyyy HH:mm:ss, while the display format
     * follows the user's stored date preference; AppUtils creates both with a time zone applied.
     */
    private SimpleDateFormat apiDateFormat;
    private SimpleDateFormat displayDateFormat;
    private DistanceFragment todayFragment, yesterdayFragment, weekFragment, monthFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_summary);
        ButterKnife.bind(this);

        setupToolbar();

        showBackButton();

        setToolbarTitle(getString(R.string.DISTANCE_SUMMARY));

        tabTitles = new String[]{getString(R.string.today), getString(R.string.yestrd),
                getString(R.string.week), getString(R.string.month)};

        fromCalendar = AppUtils.getZonedCalendar(this);
        toCalendar = AppUtils.getZonedCalendar(this);
        apiDateFormat = AppUtils.createZonedFormat(this, "dd-MM-yyyy HH:mm:ss");
        displayDateFormat = AppUtils.createZonedFormat(this, getAppPreferences().getDateFormat());

        // Truncates the start to midnight of the current day before the first label is drawn;
        // milliseconds are not touched.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tvFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));

        // Keeps one page on each side alive, so the neighbouring tabs' fragments stay created
        // while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        // The adapter ignores its second constructor argument.
        viewPager.setAdapter(new DistancePagerAdapter(getSupportFragmentManager(), null));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);

        // Default fragments that getItem hands to the pager. instantiateItem later replaces a
        // field when the FragmentManager already holds a fragment for that position.
        todayFragment = new DistanceFragment();
        yesterdayFragment = new DistanceFragment();
        weekFragment = new DistanceFragment();
        monthFragment = new DistanceFragment();

        // Posted to the pager's message queue, so it runs on the main thread after onCreate has
        // returned rather than during it.
        viewPager.post(new DistanceSummaryResetTask(this));
    }

    /**
     * Both bounds are formatted with the request pattern, so the fetch covers fromCalendar through
     * toCalendar to the second.
     */
    private void loadFragment(DistanceFragment fragment, String mode) {
        fragment.fetchSummary(apiDateFormat.format(fromCalendar.getTime()), apiDateFormat.format(toCalendar.getTime()), mode);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // A failure to hide the keyboard is only printed, so the range update and the fetch below
        // still run.
        try {
            AppUtils.hideKeyboard(getApplicationContext(), tvFromDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current moment. Every case derives its bounds from it, so each selection reflects
        // the time it was made.
        GregorianCalendar todate = new GregorianCalendar();
        switch (position) {
            case 0:
                // Today runs from midnight to this exact moment: toCalendar is replaced by todate
                // itself instead of being set to the end of the day.
                setToDateVisible(false);
                fromCalendar.setTime(AppUtils.startOfDay(todate.getTime(), this));
                toCalendar = todate;
                loadFragment(todayFragment, filterMode);
                break;
            case 1:
                setToDateVisible(false);
                // Yesterday covers its full day, from its start to its end.
                todate.add(Calendar.DATE, -1);
                fromCalendar.setTime(AppUtils.startOfDay(todate.getTime(), this));
                toCalendar.setTime(AppUtils.endOfDay(todate.getTime(), this));
                loadFragment(yesterdayFragment, "Filter");
                filterMode = "Filter";
                break;
            case 2:
                setToDateVisible(true);
                toCalendar.setTime(AppUtils.endOfDay(todate.getTime(), this));
                // Example: a Wednesday has DAY_OF_WEEK 4, so (4 + 5) % 7 = 2 days are subtracted.
                // A Monday (2) gives 0 and stays where it is.
                fromCalendar.setTime(AppUtils.startOfDay(todate.getTime(), this));
                // From becomes Monday of the current week at midnight. A Sunday belongs to the
                // week that started the Monday before.
                fromCalendar.add(Calendar.DATE, -((fromCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                loadFragment(weekFragment, "Filter");
                filterMode = "Filter";
                break;
            case 3:
                setToDateVisible(true);
                toCalendar.setTime(AppUtils.endOfDay(todate.getTime(), this));
                fromCalendar.setTime(AppUtils.startOfDay(todate.getTime(), this));
                // Setting the day to 1 keeps the midnight time from startOfDay, so the range
                // starts on the first of the current month and ends at the end of today.
                fromCalendar.set(Calendar.DATE, 1);
                loadFragment(monthFragment, "Filter");
                filterMode = "Filter";
                break;
        }
        // Labels are refreshed after every selection. A position outside 0 to 3 leaves the
        // previous range unchanged.
        tvFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));
        tvToDate.setText(displayDateFormat.format(toCalendar.getTime()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void setToDateVisible(boolean visible) {
        // INVISIBLE, unlike GONE, keeps the space for the to-date and the arrow reserved, so the
        // From label does not move between tabs.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        tvToDate.setVisibility(visibility);
        arrow.setVisibility(visibility);
    }

    /**
     * Serves the four fragments held in the activity fields and writes back the instances the
     * pager actually uses.
     */
    private class DistancePagerAdapter extends FragmentPagerAdapter {

        DistancePagerAdapter(FragmentManager fm, DistanceSummaryResetTask resetTask) {
            super(fm);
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
            // FragmentPagerAdapter reuses a fragment it has already attached for this position and
            // calls getItem only when there is none. Storing the result keeps loadFragment talking
            // to the fragment being shown.
            DistanceFragment fragment = (DistanceFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    todayFragment = fragment;
                    break;
                case 1:
                    yesterdayFragment = fragment;
                    break;
                case 2:
                    weekFragment = fragment;
                    break;
                case 3:
                    monthFragment = fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return todayFragment;
                case 1:
                    return yesterdayFragment;
                case 2:
                    return weekFragment;
                case 3:
                    return monthFragment;
            }
            return null;
        }
    }
}
