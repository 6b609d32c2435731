/*
 * Feeds RailwayEmployeeDetailItem rows into the shared table widget. Each row's title is its stop
 * number as text, and each cell is read by column index from the item's preformatted string array.
 * Title and cell binding add nothing beyond that text, and getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class RailwayEmployeeDetailTableAdapter extends TableAdapter<RailwayEmployeeDetailItem> {

    public RailwayEmployeeDetailTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
    }

    @Override
    public String getRowTitle(int position) {
        RailwayEmployeeDetailItem item = (RailwayEmployeeDetailItem) getItem(position);
        // String.valueOf turns the stop number into the row title, for example stop 7 becomes "7".
        return String.valueOf(item.getStopNo());
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {

    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        RailwayEmployeeDetailItem item = (RailwayEmployeeDetailItem) getItem(itemPosition);
        // columnPosition indexes straight into getFormateData(), so the array needs one entry per
        // column. A larger index throws ArrayIndexOutOfBoundsException.
        return item.getFormateData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(RailwayEmployeeDetailItem object) {
        RailwayEmployeeDetailItem item = (RailwayEmployeeDetailItem) object;


        return null;
    }
}
