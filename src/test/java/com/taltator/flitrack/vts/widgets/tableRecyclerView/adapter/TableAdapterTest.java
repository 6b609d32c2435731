/*
 * Tests the table widget directly, with a TemperatureSummaryTableAdapter in a bare activity and
 * rows built in the test, not fetched from a server. Before each test, showTable fills the table
 * with 30 "KA" rows and inserts "MH12" at index 1, giving 31 rows. One test filters by text and
 * checks that after a clear and reload, the filter works on the new rows only. The other scrolls
 * the body sideways and down and checks that the title row and the frozen title column keep in
 * step with it.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;

import com.taltator.flitrack.vts.masteradapter.TemperatureSummaryTableAdapter;
import com.taltator.flitrack.vts.masterreport.MasterReportTest;
import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.globalgps.vts.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The table widget under the master reports, with rows and no server. */
public class TableAdapterTest extends MasterReportTest {

    private FixTableLayout table;
    private TemperatureSummaryTableAdapter adapter;

    @Before
    public void showTable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        table = new FixTableLayout(activity);
        activity.setContentView(table);
        // The adapter starts with an empty list, and its rows arrive through setData below.
        adapter = new TemperatureSummaryTableAdapter(table, TemperatureSummaryItem.getTitleItems(activity), new ArrayList<>(), "Object");
        adapter.addFormatters(TemperatureSummaryItem::getObjectName);
        ArrayList<TemperatureSummaryItem> rows = new ArrayList<>();
        // Averages cycle from -3 to 3 through i % 7 - 3 (i = 0 gives -3, i = 6 gives 3). So every
        // KA row is warmer than MH12 at -18.
        for (int i = 0; i < 30; i++) rows.add(row("KA" + (10 + i), i % 7 - 3));
        // Inserting at index 1 makes MH12 the second of the 31 rows and the only title containing
        // "mh".
        rows.add(1, row("MH12", -18));
        adapter.setData(rows);
        idleFor(50);
    }

    private static TemperatureSummaryItem row(String name, double avg) {
        TemperatureSummaryItem item = new TemperatureSummaryItem();
        item.setObjectName(name);
        item.setAvgTemp(avg);
        item.setTemperatureUnit("C");
        item.setDistanceUnit("km");
        return item;
    }

    /** Each shown row: its frozen title and its first body cell. */
    private void assertRowsInStep() {
        idleFor(50);
        List<String> titles = rowTitles(table);
        // The frozen title column and the body are separate views. Each title must equal the first
        // body cell of its row, which fails if the two are out of order or out of step.
        for (int i = 0; i < titles.size(); i++) assertEquals(titles.get(i), rowCells(table, i).get(0));
    }

    private void filter(String text) {
        // A one-element array lets the callback set a flag the wait can read, because a lambda may
        // capture only effectively final locals.
        boolean[] done = {false};
        adapter.getFilter().filter(text, count -> done[0] = true);
        assertTrue(waitUntil(() -> done[0], 5000));
        assertRowsInStep();
    }

    @Test
    public void filterTextNarrowsTheRowsOfTheLastLoad() {
        filter("mh");
        assertEquals(Arrays.asList("MH12"), rowTitles(table));
        filter("");
        // Clearing the filter brings back all 31 rows: 30 KA rows plus MH12.
        assertEquals(31, adapter.getItemCount());
        // a search that matches nothing, then a reload (the screens clear the table, then set the answer)
        filter("zz");
        // The filter "zz" left no rows. After clear and setData, an empty filter must show just
        // the two new rows and none from the earlier load.
        adapter.clear();
        adapter.setData(new ArrayList<>(Arrays.asList(row("GJ01", 4), row("GJ02", 5))));
        filter("");
        assertEquals(Arrays.asList("GJ01", "GJ02"), rowTitles(table));
    }

    @Test
    public void titleRowAndFrozenColumnFollowTheBody() {
        HorizontalScrollView body = table.findViewById(R.id.hs_main);
        // Scrolling the body 300 px sideways must move the title row by the same 300.
        body.scrollTo(300, 0);
        idleFor(50);
        assertEquals(300, table.findViewById(R.id.titleView).getScrollX());
        RecyclerView rows = table.findViewById(R.id.recyclerView);
        rows.scrollBy(0, 400);
        idleFor(50);
        List<String> titles = rowTitles(table);
        int first = ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        // first > 0 shows that the 400 px scroll moved past row 0. The frozen column's first shown
        // title must then match the body row at that first visible position.
        assertTrue(first > 0);
        assertEquals(titles.get(0), rowCells(table, first).get(0));
    }
}
