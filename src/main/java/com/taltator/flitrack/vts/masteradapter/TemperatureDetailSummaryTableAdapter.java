/*
 * Shows TemperatureDetailSummaryItem rows in the table widget, with the item's time as row title
 * and cells taken from getFormatData() by column index. bindTitle turns the row's view slots 2 and
 * 3 into status icons. It asks IconResolver for the AC and ignition icons that match the item's
 * states, shows each image and hides the text view in the same slot. getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class TemperatureDetailSummaryTableAdapter extends TableAdapter<TemperatureDetailSummaryItem> {

    /**
     * Built once from the table view's context in the constructor and reused for every row.
     */
    private IconResolver statusIcons;

    public TemperatureDetailSummaryTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
        statusIcons = new IconResolver(view.getContext());
    }

    @Override
    public String getRowTitle(int position) {
        TemperatureDetailSummaryItem item = (TemperatureDetailSummaryItem) getItem(position);
        return item.getTime();
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {
        TemperatureDetailSummaryItem item = (TemperatureDetailSummaryItem) getItem(position);
        // Slots 2 and 3 hold AC and ignition. Both lists need at least four entries, or get throws
        // IndexOutOfBoundsException.
        TextView acTv = (TextView) textViews.get(2);
        TextView ignitionTv = (TextView) textViews.get(3);
        ImageView acImg = (ImageView) imageViews.get(2);
        ImageView ignitionImg = (ImageView) imageViews.get(3);

        // Each bind sets the image, makes it visible and hides the text, so a recycled slot shows
        // the icon for this row's status and not leftover text.
        acImg.setImageResource(statusIcons.getPortIconRes("ac", item.getAcStatus()));
        acImg.setVisibility(View.VISIBLE);
        acTv.setVisibility(View.GONE);

        ignitionImg.setImageResource(statusIcons.getPortIconRes("ignition", item.getIgnitionStatus()));
        ignitionImg.setVisibility(View.VISIBLE);
        ignitionTv.setVisibility(View.GONE);
    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        TemperatureDetailSummaryItem item = (TemperatureDetailSummaryItem) getItem(itemPosition);
        // columnPosition indexes directly into getFormatData(). An index past the array's end
        // throws ArrayIndexOutOfBoundsException.
        return item.getFormatData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(TemperatureDetailSummaryItem object) {
        TemperatureDetailSummaryItem item = (TemperatureDetailSummaryItem) object;


        return null;
    }
}
