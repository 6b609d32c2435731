package com.taltator.flitrack.vts.masterreport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Steps of the master-report screens: the drawer, the date picker and the table's rows. */
public abstract class MasterReportTest extends AppTest {

    private TimeZone hostZone;

    /**
     * The phone is in the accounts' zone (data.json): the app reads its pickers in the account's
     * zone but writes the dates it sends in the phone's (AppUtils.formatTime).
     */
    @Before
    public void phoneInTheAccountZone() {
        hostZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(hostZone);
    }

    /** Scrolls the drawer list to the item with this label and taps it. */
    protected static void openDrawerItem(MainActivity main, String label) {
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            idleFor(30);
            RecyclerView.ViewHolder holder = drawer.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(label)) {
                click(holder.itemView);
                return;
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** Opens the date picker of the button, picks the day daysBack days before today at hour:00, OK. */
    protected static void pickDate(Activity activity, View button, int daysBack, int hour) {
        click(button);
        Dialog dialog = shownDialog();
        assertNotNull("no date picker", dialog);
        Calendar day = AppUtils.getZonedCalendar(activity);
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        DatePicker datePicker = dialog.findViewById(android.R.id.primary);
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = dialog.findViewById(R.id.time);
        if (timePicker != null) {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(0);
        }
        click(dialog.findViewById(android.R.id.button1));
    }

    /** The row titles (the frozen first column) the table shows. */
    protected static List<String> rowTitles(FixTableLayout table) {
        RecyclerView left = table.findViewById(R.id.leftViews);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < left.getChildCount(); i++) titles.addAll(texts(left.getChildAt(i)));
        return titles;
    }

    /** The cell texts of the row at the adapter position, in column order. */
    protected static List<String> rowCells(FixTableLayout table, int position) {
        View row = ((RecyclerView) table.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
        return row == null ? new ArrayList<>() : texts(row);
    }

    protected static boolean waitForRows(FixTableLayout table, long timeoutMs) {
        return waitUntil(() -> !rowTitles(table).isEmpty(), timeoutMs);
    }

    /** Taps the row title at the position (the left column takes the row taps). */
    protected static void tapRow(FixTableLayout table, int position) {
        RecyclerView left = table.findViewById(R.id.leftViews);
        View row = left.getLayoutManager().findViewByPosition(position);
        assertTrue("row " + position + " not shown", row != null);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        left.dispatchTouchEvent(down);
        left.dispatchTouchEvent(up);
        idleFor(10);
    }
}
