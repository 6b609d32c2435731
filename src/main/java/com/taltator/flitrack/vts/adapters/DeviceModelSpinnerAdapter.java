/*
 * Backs a filterable dropdown of device models. allItems keeps the full list, while items is what
 * the view currently shows. setItems points both fields at the caller's list. The filter builds a
 * name-matched subset from allItems and publishes it into items. getView inflates a fresh
 * simple_list_item_1 row on every call and shows the item's name.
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

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;

import java.util.ArrayList;

public class DeviceModelSpinnerAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<AddDeviceSpinnerItem> items;
    private ArrayList<AddDeviceSpinnerItem> allItems;

    public DeviceModelSpinnerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    /**
     * Because setItems stores one list in both fields, clear() empties the caller's list itself,
     * not a copy.
     */
    public void clear() {
        allItems.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void setItems(ArrayList<AddDeviceSpinnerItem> items) {
        allItems = items;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new AddDeviceFilter();
    }

    @Override
    public AddDeviceSpinnerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id names a slot in the current filtered view, not a
        // particular model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
                parent, false);

        TextView tvName = (TextView) view.findViewById(android.R.id.text1);
        AddDeviceSpinnerItem item = items.get(position);

        tvName.setText(item.getName());

        return view;
    }

    private class AddDeviceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<AddDeviceSpinnerItem> newItems;
            // A null or empty constraint publishes allItems unchanged. Otherwise each name is
            // lowercased and kept if it contains the lowercased constraint; for example, "AB"
            // becomes "ab", which keeps "Tab-100" and drops "T200".
            if (constraint != null) {
                constraint = constraint.toString().toLowerCase();
                if (constraint.length() > 0) {
                    newItems = new ArrayList<>();
                    for (int i = 0 ; i < allItems.size() ; i++) {
                        if (allItems.get(i).getName().toLowerCase().contains(constraint)) {
                            newItems.add(allItems.get(i));
                        }
                    }
                    results.count = newItems.size();
                }
                else {
                    results.count = allItems.size();
                    newItems = allItems;
                }
            }
            else {
                results.count = allItems.size();
                newItems = allItems;
            }
            results.values = newItems;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing items is what narrows the view. allItems stays intact, so a later, shorter
            // query can widen it again.
            items = (ArrayList<AddDeviceSpinnerItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
