/*
 * Shows machine-hour rows (idle, inactive, working and machine hours, vehicle number and time) in
 * a RecyclerView that can be narrowed by vehicle number. setItems points both the shown and the
 * full list at the caller's list. The filter scans the full list, publishes the matches as the
 * shown list, and records the query in searchText. onBindViewHolder then paints the first match in
 * the vehicle number red and bold.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.MachineItems;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.List;

public class MachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * items is what the view reads; allItems is what the filter scans and returns for an empty
     * query.
     */
    private ArrayList<MachineItems> items, allItems;
    /**
     * The query from the last filter pass, lower-cased. Its empty starting value matches every
     * vehicle at index 0.
     */
    private String searchText = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_machine_item, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VHolder vHolder = (VHolder) holder;
        MachineItems item = items.get(i);

        // Lower-cased with the default locale, the same way the filter lower-cases the query, so
        // the match indexes line up.
        String vehicle=item.getVehicleNo().toLowerCase();

        vHolder.tvIdleHour.setText(item.getIdleHour());
        vHolder.tvInactiveHour.setText(item.getInactiveHour());
        vHolder.tvWorkingHour.setText(item.getWorkingHour());
        vHolder.tvMachineHour.setText(item.getMachineHour());
        vHolder.tvVehicleNo.setText(item.getVehicleNo());
        // The row time is produced by AppUtils.formatTime from the item's millisecond value using
        // the "hh:mm a" pattern.
        vHolder.tvDate.setText(AppUtils.formatTime("hh:mm a",item.getDateMillies()));

        // Only the first occurrence is marked. For number "MH12AB" and query "12", start is 2 and
        // end is 4, so the two digits turn red and bold.
        if (vehicle.contains(searchText)){
            int startPos = vehicle.indexOf(searchText);
            int endPos = startPos + searchText.length();

            // The displayed text is wrapped in a Spannable so the colour and bold spans can be
            // attached, then set back as SPANNABLE.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(vHolder.tvVehicleNo.getText());
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spanText.setSpan(new ForegroundColorSpan(Color.RED),startPos,endPos , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(boldSpan,startPos,endPos,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            vHolder.tvVehicleNo.setText(spanText, TextView.BufferType.SPANNABLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_idle_value)
        TextView tvIdleHour;
        @BindView(R.id.tv_inactive_value)
        TextView tvInactiveHour;
        @BindView(R.id.tv_working_hr_value)
        TextView tvWorkingHour;
        @BindView(R.id.tv_machine_value)
        TextView tvMachineHour;
        @BindView(R.id.tv_vehicle_no)
        TextView tvVehicleNo;
        @BindView(R.id.tv_date_machine)
        TextView tvDate;

        VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public MachineAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    public void setItems(ArrayList<MachineItems> items) {
        this.items = items;
        this.allItems = items;
        notifyDataSetChanged();
    }

    /**
     * Reads from the filtered list, so pos refers to the rows currently shown.
     */
    public MachineItems getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Returns a new filter on each call. All instances write the same adapter fields, items and
     * searchText.
     */
    @Override
    public Filter getFilter() {
        return new MachineFilter();
    }

    private class MachineFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lower-cased with the default locale, matching the lower-casing of
            // vehicle numbers.
            String searchString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<MachineItems> filteredList = new ArrayList<>();
            // searchText is set before the results are published, so the rebind triggered by
            // publishResults already highlights the new query.
            searchText = searchString;
            // An empty query returns allItems itself, which restores the full list.
            if (searchString.isEmpty()) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                for (MachineItems machineItems : allItems) {
                    // Only the vehicle number is searched. A non-empty query such as "ab" keeps
                    // "AB-101" and drops "XY-202".
                    int size = machineItems.getVehicleNo().toLowerCase().contains(searchString) ? 1 : 0;
                    if (size == 1) {
                        filteredList.add(machineItems);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds for both branches, because filteredList is created as an ArrayList
            // and allItems is one too.
            items = (ArrayList<MachineItems>) results.values;
            notifyDataSetChanged();
        }
    }
}
