/*
 * Filters VehicleServiceAdapter rows by a case-insensitive substring of the vehicle number. As an
 * Android Filter, performFiltering runs on a worker thread and builds the result from
 * adapter.allItems, then publishResults runs on the UI thread, swaps adapter.items and redraws.
 * performFiltering also saves the lower-cased text in adapter.query for the highlight.
 */
package com.taltator.flitrack.vts.adapters;

import android.widget.Filter;

import com.taltator.flitrack.vts.models.VehicleServiceBean;

import java.util.ArrayList;
import java.util.List;

class VehicleServiceFilter extends Filter {

    final VehicleServiceAdapter adapter;

    VehicleServiceFilter(VehicleServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        String filterPattern = charSequence.toString().toLowerCase();
        FilterResults results = new FilterResults();
        adapter.query = filterPattern;

        // An empty pattern hands back allItems itself, so adapter.items then points at the same
        // list as allItems.
        if (filterPattern.isEmpty()) {
            results.values = adapter.allItems;
            results.count = adapter.allItems.size();
        } else {
            List<VehicleServiceBean> filtered = new ArrayList<>();
            for (VehicleServiceBean item : adapter.allItems) {
                String vehicle = item.getVehicleNo().toLowerCase();
                if (vehicle.contains(filterPattern)) {
                    filtered.add(item);
                }
            }
            results.values = filtered;
            results.count = filtered.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
        if (results.values != null) {
            try {
                // Both branches put an ArrayList in values, so the cast holds. A failure here is
                // printed and leaves the shown list as it was.
                adapter.items = (ArrayList<VehicleServiceBean>) results.values;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
