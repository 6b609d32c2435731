/*
 * Tests the petrol man report opened from the drawer. Four rows load unfiltered. Picking
 * yesterday's date and the third filter option leaves two rows, and the first row's fourth cell
 * must show yesterday's date, in the account's time zone, with the stored time. A second test
 * checks that typing in the search box narrows the rows and that clearing it brings all four back.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.masterreport.MasterReportTest;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class MasterPetrolManSummaryTest extends MasterReportTest {

    @Test
    public void exceptionFilterAndDatePickedGiveTheReport() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawerItem(main, "Petrol Man Report");
        FixTableLayout table = main.findViewById(R.id.fixTableLayout);
        // Four row titles mark the initial unfiltered load.
        assertTrue(waitUntil(() -> rowTitles(table).size() == 4, 10000));

        // Picks yesterday at 00:00 through the button's date picker.
        pickDate(main, main.findViewById(R.id.btnDate), 1, 0);
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        View panel = main.findViewById(R.id.panelFilter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView filters = main.findViewById(R.id.rv_filter);
        // The options load asynchronously, and the list must match in this exact order.
        assertTrue(waitUntil(() -> texts(filters).equals(
                Arrays.asList("No filter", "All", "Late Start", "Short Distance", "Over Speed")), 10000));
        // Position 2 is the third option, "Late Start". Tapping its radio button applies the
        // filter and closes the panel.
        click(filters.getLayoutManager().findViewByPosition(2).findViewById(R.id.rb_petrol_man_filter));
        assertEquals(View.GONE, panel.getVisibility());

        assertTrue(waitUntil(() -> rowTitles(table).equals(Arrays.asList("Mahesh N", "Deepa S")), 10000));
        // The expected date is yesterday in the account's zone, formatted as the table shows it.
        // For example, a day in the Asia/Kolkata zone prints as dd-MM-yyyy followed by " 06:35".
        Calendar day = AppUtils.getZonedCalendar(main);
        day.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        format.setTimeZone(day.getTimeZone());
        // Index 3 is the fourth column of the first row.
        assertEquals(format.format(day.getTime()) + " 06:35", rowCells(table, 0).get(3));
    }

    @Test
    public void emptiedSearchShowsAllRowsAgain() {
        MainActivity main = loginAs("admin", "admin123");
        openDrawerItem(main, "Petrol Man Report");
        FixTableLayout table = main.findViewById(R.id.fixTableLayout);
        assertTrue(waitUntil(() -> rowTitles(table).size() == 4, 10000));
        type(main.findViewById(R.id.edSearch), "mahesh");
        assertTrue(waitUntil(() -> rowTitles(table).equals(Arrays.asList("Mahesh N")), 5000));
        // An empty query must restore every row, not leave the last filtered set.
        type(main.findViewById(R.id.edSearch), "");
        assertTrue(waitUntil(() -> rowTitles(table).size() == 4, 5000));
    }
}
