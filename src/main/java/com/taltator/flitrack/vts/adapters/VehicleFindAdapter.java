/*
 * Backs a searchable list of vehicles by number. setVehicles stores one list as both the full
 * source and the shown list, and getView draws each shown vehicle's number in a plain one-line
 * row. The filter from getFilter narrows the shown list with a case-insensitive substring match
 * against the full list. Counts, items and rows all read the shown list, so after publishResults
 * replaces it, positions refer to the filtered order rather than the original one.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.LiveTrackingVehicleFind;

import java.util.ArrayList;

public class VehicleFindAdapter extends BaseAdapter implements Filterable {
    /**
     * List currently shown; getCount, getItem and getView index into it, and publishResults
     * replaces it with each filter result.
     */
    private ArrayList<LiveTrackingVehicleFind> vehicles;
    // full, unfiltered list the filter searches in
    private ArrayList<LiveTrackingVehicleFind> filteredVehicles;
    private final Context context;

    public VehicleFindAdapter(Context context) {
        this.context = context;
        vehicles = new ArrayList<LiveTrackingVehicleFind>();
        filteredVehicles = new ArrayList<LiveTrackingVehicleFind>();
    }

    public void setVehicles(ArrayList<LiveTrackingVehicleFind> vehicles) {
        this.vehicles = vehicles;
        // Both fields point at the same list here, so a new data set also drops any earlier filter
        // until the next query runs.
        this.filteredVehicles = vehicles;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<LiveTrackingVehicleFind> vehicles) {
        setVehicles(vehicles);
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Filter getFilter() {
        return new VehicleFilter();
    }

    @Override
    public Object getItem(int i) {
        return vehicles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever filtering reorders or removes
        // rows.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LiveTrackingVehicleFind vehicle = vehicles.get(i);
        // Setup that never changes (inflation, background, holder lookup) runs only for fresh
        // views; recycled views reuse the holder stored in their tag and only get their text
        // updated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup,
                    false);
            holder = new ViewHolder();
            view.setBackgroundColor(Color.parseColor("#FFEEEFEF"));
            holder.label = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.label.setText(vehicle.getVehicleNumber());
        holder.label.setTextColor(ResourcesCompat.getColor(context.getResources(), android.R.color.black, null));
        return view;
    }

    public static class ViewHolder {
        TextView label;
    }

    public class VehicleFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // A null or empty query yields the full list; otherwise both sides are lowercased, so
            // the query "ab" keeps a vehicle numbered "MH12AB34".
            if (charSequence != null && charSequence.length() > 0) {
                ArrayList<LiveTrackingVehicleFind> filteredvehicles = new ArrayList<>();

                for (int i = 0; i < filteredVehicles.size(); i++) {
                    if (filteredVehicles.get(i).getVehicleNumber().toLowerCase().
                            contains(charSequence.toString().toLowerCase())) {
                        filteredvehicles.add(filteredVehicles.get(i));
                    }
                }
                results.count = filteredvehicles.size();
                results.values = filteredvehicles;
            } else {
                results.count = filteredVehicles.size();
                results.values = filteredVehicles;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            vehicles = (ArrayList<LiveTrackingVehicleFind>) filterResults.values;
            notifyDataSetChanged();
        }
    }

}
