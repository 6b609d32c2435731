/*
 * Feeds TemperatureDetailItem rows into the shared table widget. The item's date is the row title,
 * and each cell comes by column index from its preformatted string array. Title and cell binding
 * add nothing beyond that text, and getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.TemperatureDetailItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class TemperatureDetailTableAdapter extends TableAdapter<TemperatureDetailItem> {

    public TemperatureDetailTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
    }

    @Override
    public String getRowTitle(int position) {
        TemperatureDetailItem item = (TemperatureDetailItem) getItem(position);
        return item.getDate();
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {

    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        TemperatureDetailItem item = (TemperatureDetailItem) getItem(itemPosition);
        // columnPosition indexes straight into getFormatData(), so the array needs one entry per
        // column. A larger index throws ArrayIndexOutOfBoundsException.
        return item.getFormatData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(TemperatureDetailItem object) {
        TemperatureDetailItem item = (TemperatureDetailItem) object;


        return null;
    }
}
