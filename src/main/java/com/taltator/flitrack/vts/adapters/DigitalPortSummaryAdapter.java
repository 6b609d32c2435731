/*
 * Lists vehicles, each row showing the vehicle number and a panel holding one DigitalPortListView
 * per port, and filters rows by a case-insensitive substring of the vehicle number. The filter
 * stores its lowercased text in filterText, which onBindViewHolder uses to color the first match
 * red and bold. A click on a port view calls openPortDetail on the listener, which the cast
 * requires to be a DigitalPortSummary. setItems stores one list as both the visible and the full
 * list, and clear empties both under a lock on allItems.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.adapter.port.click.PortClickListener;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.flitrack.vts.reports.DigitalPort.DigitalPortListView;
import com.taltator.flitrack.vts.reports.DigitalPort.DigitalPortSummary;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class DigitalPortSummaryAdapter extends RecyclerView.Adapter implements Filterable {

    private final Context context;
    private ArrayList<DigitalPortSummaryItem> items;
    private ArrayList<DigitalPortSummaryItem> allItems;
    private PortClickListener listener;
    /**
     * Empty until a filter runs, so every vehicle number contains it and each bind applies
     * zero-length spans at index 0.
     */
    private String filterText = "";

    public DigitalPortSummaryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<DigitalPortSummaryItem>();
        allItems = new ArrayList<DigitalPortSummaryItem>();
    }

    public void setListener(PortClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lay_digital_port_summary_item_header, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        final DigitalPortSummaryItem item = items.get(itemHolder.getAdapterPosition());
        itemHolder.tvVehicleNo.setText(item.getVehicleNo());
        // Rows are recycled, so the previous item's port views are removed before this item's
        // ports are added.
        itemHolder.panelTripView.removeAllViews();

        final ArrayList<DigitalPortSummaryItem.Ports> ports = item.getPorts();

        String vehicleNo = item.getVehicleNo().toLowerCase(Locale.ENGLISH);
        if (ports != null && ports.size() > 0) {
            for (final DigitalPortSummaryItem.Ports port : ports){
                DigitalPortListView view = new DigitalPortListView(context);
                view.bind(port);
                itemHolder.panelTripView.addView(view);
                // The lambda captures the bind-time position argument, so openPortDetail receives
                // the position the row had when bound, along with its port.
                view.setOnClickListener(view1 -> {
                    if (listener != null) {
                        ((DigitalPortSummary)listener).openPortDetail(position, port);
                    }
                });
            }
        }
        // Indexes come from the lowercased number and are applied to the shown text. Filter "ab"
        // on "GJ01AB12" gives indexStart 4 and indexEnd 6, styling "AB".
        if (vehicleNo.contains(filterText)) {
            int indexStart = vehicleNo.indexOf(filterText);
            int indexEnd = indexStart + filterText.length();
            Spannable wordToSpan = Spannable.Factory.getInstance().newSpannable(itemHolder.tvVehicleNo.getText());
            StyleSpan B = new StyleSpan(Typeface.BOLD); //Span to make text bold
            wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(B, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            itemHolder.tvVehicleNo.setText(wordToSpan, TextView.BufferType.SPANNABLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvVehicleNo;
        LinearLayout panelTripView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<DigitalPortSummaryItem> items) {
        this.items = items;
        this.allItems = items;
        notifyDataSetChanged();
    }

    public DigitalPortSummaryItem getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        // Clearing holds the same lock that performFiltering takes while copying allItems, so a
        // copy never sees a half-cleared list. After setItems both fields name one list, so the
        // second clear finds it already empty.
        synchronized (allItems) {
            items.clear();
            allItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new ItemFilter();
    }

    public class ItemFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Set from the filter text before filtering, even for empty text, so the highlight
            // follows the latest text once publishResults rebinds the rows.
            filterText = charSequence.toString().toLowerCase(Locale.ENGLISH);
            FilterResults filterResults = new FilterResults();
            if (charSequence.length() > 0) {
                String filter = charSequence.toString().toLowerCase();
                ArrayList<DigitalPortSummaryItem> snapshot;
                // Copies allItems under its lock so the loop below works on a snapshot that clear
                // cannot empty mid-loop.
                synchronized (allItems) {
                    snapshot = new ArrayList<>(allItems);
                }
                int count = snapshot.size();
                ArrayList<DigitalPortSummaryItem> itemsToShow = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    if (snapshot.get(i).getVehicleNo().toLowerCase().contains(filter))
                        itemsToShow.add(snapshot.get(i));
                }
                filterResults.count = itemsToShow.size();
                filterResults.values = itemsToShow;
            } else {
                // Empty text restores the full list itself, not a copy, so items and allItems
                // again name one list.
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Every result is published, even one with no matches, so text that matches nothing
            // shows no rows.
            items = (ArrayList<DigitalPortSummaryItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
