/*
 * Feeds TemperatureSummaryItem rows into the shared table widget. The object name is the row
 * title, and each cell is read by column index from the item's preformatted string array. Title
 * and cell binding add nothing beyond that text, and getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class TemperatureSummaryTableAdapter extends TableAdapter<TemperatureSummaryItem> {

    public TemperatureSummaryTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
    }

    @Override
    public String getRowTitle(int position) {
        TemperatureSummaryItem item = (TemperatureSummaryItem) getItem(position);
        return item.getObjectName();
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {

    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        TemperatureSummaryItem item = (TemperatureSummaryItem) getItem(itemPosition);
        // columnPosition indexes straight into getFormatData(), so the array must hold one string
        // per table column. A larger index throws ArrayIndexOutOfBoundsException.
        return item.getFormatData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(TemperatureSummaryItem object) {
        TemperatureSummaryItem item = (TemperatureSummaryItem) object;


        return null;
    }
}
