/*
 * Feeds PetrolManReportItem rows into the shared table widget. Each row's title is the employee
 * name, and each cell is read by column index from the item's preformatted string array. Title and
 * cell binding add nothing beyond that text, and getKey supplies no key.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.PetrolManReportItem;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.FixTableLayout;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter.TableAdapter;

import java.util.ArrayList;

public class PetrolManReportTableAdapter extends TableAdapter<PetrolManReportItem> {

    public PetrolManReportTableAdapter(FixTableLayout view, ArrayList titleItems, ArrayList rowItems, String columnName) {
        super(view, titleItems, rowItems, columnName);
    }

    @Override
    public String getRowTitle(int position) {
        PetrolManReportItem item = (PetrolManReportItem) getItem(position);
        return item.getEmployeeName();
    }

    @Override
    public void bindTitle(int position, ArrayList textViews, ArrayList imageViews) {

    }

    @Override
    public String getCellText(int itemPosition, int columnPosition) {
        PetrolManReportItem item = (PetrolManReportItem) getItem(itemPosition);
        // columnPosition indexes straight into getFormateData(), so that array needs one entry per
        // table column. A larger index throws ArrayIndexOutOfBoundsException.
        return item.getFormateData()[columnPosition];
    }

    @Override
    public void bindCell(int itemPosition, TextView textView, ImageView imageView, View view) {

    }

    @Override
    public Object getKey(PetrolManReportItem object) {
        PetrolManReportItem item = (PetrolManReportItem) object;


        return null;
    }
}
