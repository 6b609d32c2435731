package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.adapters.DrawerAdapter;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.globalgps.vts.R;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Helpers of the report tests: the drawer, the date pickers, the rows a list shows. */
public abstract class ReportTest extends AppTest {

    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Kolkata"); // the admin's zone

    protected static Calendar daysAgo(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance(ZONE);
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** That day as the reports show it (dd-MM-yyyy). */
    protected static String day(int daysAgo) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        format.setTimeZone(ZONE);
        return format.format(daysAgo(daysAgo, 12, 0).getTime());
    }

    /** Taps the drawer row with this label. */
    protected static void openDrawer(MainActivity main, int label) {
        DrawerAdapter adapter = (DrawerAdapter) ((RecyclerView) main.findViewById(R.id.rv_drawer)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (main.getString(label).equals(adapter.getLabelAt(i))) {
                main.onItemClick(i);
                idleFor(300);
                return;
            }
        }
        fail("no drawer row " + main.getString(label));
    }

    /** Opens the drawer row and returns the view of the screen it shows. */
    protected static View open(MainActivity main, int label, Class<? extends Fragment> screen) {
        openDrawer(main, label);
        return shown(main, screen).getView();
    }

    protected static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        List<F> found = new ArrayList<>();
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        }, 5000);
        assertFalse(type.getSimpleName() + " not shown", found.isEmpty());
        return found.get(0);
    }

    /** Opens the picker with the button, sets the date (and time, when shown) and presses OK. */
    protected static void pick(FragmentActivity activity, View button, Calendar at) {
        click(button);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog2")).getDialog();
        DatePicker days = dialog.findViewById(android.R.id.primary);
        // a day out of the picker's range is greyed out: it cannot be picked
        assertTrue(days.getMinDate() <= at.getTimeInMillis() && at.getTimeInMillis() <= days.getMaxDate());
        days.updateDate(at.get(Calendar.YEAR),
                at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.time);
        if (time != null) {
            time.setHour(at.get(Calendar.HOUR_OF_DAY));
            time.setMinute(at.get(Calendar.MINUTE));
        }
        click(dialog.findViewById(android.R.id.button1));
    }

    /** Picks both dates of the screen and presses Apply. */
    protected static void apply(FragmentActivity activity, View screen, Calendar from, Calendar to) {
        pick(activity, screen.findViewById(R.id.btnFromDate), from);
        pick(activity, screen.findViewById(R.id.btnToDate), to);
        click(screen.findViewById(R.id.btnApply));
    }

    /** To before from, then a range over seven days: Apply refuses each with its message. */
    protected static void assertRangesRefused(FragmentActivity activity, View screen) {
        apply(activity, screen, daysAgo(1, 10, 0), daysAgo(1, 9, 0));
        assertEquals(activity.getString(R.string.to_date_must_be_grater_then_from_date), ShadowToast.getTextOfLatestToast());
        apply(activity, screen, daysAgo(9, 10, 0), daysAgo(0, 0, 0));
        assertEquals(activity.getString(R.string.date_difference_not_allow_more_then_seven_day), ShadowToast.getTextOfLatestToast());
    }

    protected static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The texts of each row the list's adapter shows. */
    protected static List<List<String>> rows(AdapterView<?> list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    /** The texts of each row the list shows, laid out tall enough for all of them. */
    protected static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The map stand-in of the screen's map fragment. */
    protected static GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idleFor(200);
        return map[0];
    }
}
