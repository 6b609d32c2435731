/*
 * Feeds RailwayEmployeeSummaryItem rows into the shared table widget. The employee name is the row
 * title, and each cell is taken by column index from the item's preformatted string array. Title
 * and cell binding add nothing beyond that text, and getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class RailwayEmployeeSummaryTableAdapter extends TableAdapter<RailwayEmployeeSummaryItem> {

    public RailwayEmployeeSummaryTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
    }

    @Override
    public String getRowTitle(int position) {
        RailwayEmployeeSummaryItem item = (RailwayEmployeeSummaryItem) getItem(position);
        return item.getEmployeeName();
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {

    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        RailwayEmployeeSummaryItem item = (RailwayEmployeeSummaryItem) getItem(itemPosition);
        // columnPosition indexes straight into getFormateData(), so the array must hold one string
        // per table column. A larger index throws ArrayIndexOutOfBoundsException.
        return item.getFormateData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(RailwayEmployeeSummaryItem object) {
        RailwayEmployeeSummaryItem item = (RailwayEmployeeSummaryItem) object;


        return null;
    }
}
