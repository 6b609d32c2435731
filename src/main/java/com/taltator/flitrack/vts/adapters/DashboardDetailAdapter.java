/*
 * Lists dashboard detail items as single text rows showing each vehicle number, and filters them
 * by a case-insensitive substring of that number. setItems stores one list as both the visible and
 * the full list. The filter searches the full list and, on publish, replaces only the visible
 * list.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.DashboardDetailItem;

import java.util.ArrayList;

/*
    DashboardDetailAdapter lists dashboard detail items by vehicle number
*/
public class DashboardDetailAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<DashboardDetailItem> visibleItems;
    // Backup of the user original data
    private ArrayList<DashboardDetailItem> allItems;

    public DashboardDetailAdapter(Context context) {
        this.context = context;
        this.visibleItems = new ArrayList<>();
        this.allItems = new ArrayList<>();
    }

    public void setItems(ArrayList<DashboardDetailItem> visibleItems) {
        this.visibleItems = visibleItems;
        // Both fields name the same list; filtering later points visibleItems at a new list and
        // leaves allItems as given here.
        this.allItems = visibleItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public DashboardDetailItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is overwritten rather than reused.
        convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
                parent , false);
        TextView dashboardItem = convertView.findViewById(android.R.id.text1);
        dashboardItem.setText(visibleItems.get(position).getVehicleNumber());
        return convertView;
    }

    private class DashboardFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint leaves results at count 0 and values null, which publishResults
            // ignores, so the visible list stays as it was.
            if (constraint != null) {
                if (constraint.length() > 0) {
                    String filter = constraint.toString().toLowerCase();
                    int count = allItems.size();
                    ArrayList<DashboardDetailItem> itemsToShow = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // Both sides are lowercased, so constraint "ab" matches vehicle number
                        // "GJ01AB12".
                        if (allItems.get(i).getVehicleNumber().toLowerCase().contains(filter))
                            itemsToShow.add(allItems.get(i));
                    }
                    results.count = itemsToShow.size();
                    results.values = itemsToShow;
                } else {
                    results.count = allItems.size();
                    results.values = allItems;
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only a nonzero count is published, so text that matches no vehicle leaves the
            // previous visible list on screen rather than an empty one.
            if (results != null && results.count > 0) {
                visibleItems = (ArrayList<DashboardDetailItem>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter per call; it keeps no state of its own and reads allItems from the adapter.
        return new DashboardFilter();
    }
}
