/*
 * Shows one row per vehicle in a RecyclerView, with its icon, vehicle number and distance, and
 * narrows the rows by a vehicle-number search. setItems sorts the incoming list by distance,
 * largest first, shows it and copies it into allItems, the unfiltered master list. SummaryFilter
 * copies allItems under a lock on that list and swaps the shown list when results are published.
 * filterQuery is shared between filtering and binding: each bound row colours and bolds the first
 * match of the query in its vehicle number.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.DistanceSummaryItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DistanceSummaryAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * items is the list currently shown and may be a filter result; allItems holds every entry
     * last set and is also the lock object shared with the filter.
     */
    private ArrayList<DistanceSummaryItem> items, allItems;
    private IconResolver iconProvider;
    /**
     * Lower-cased last filter text. An empty query is contained in every string at index 0, so
     * binding then sets a zero-length highlight and nothing shows as marked.
     */
    private String filterQuery = "";

    /**
     * The fields are filled through ButterKnife.bind by the generated ViewBinding, which nulls
     * them again on unbind.
     */
    static class KmsVHolder extends RecyclerView.ViewHolder {
        ImageView imgVehicle;
        TextView tvVehicleNo;
        TextView tvDistance;

        public KmsVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DistanceSummaryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
        iconProvider = new IconResolver(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_distance_summary, viewGroup, false);
        return new KmsVHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        KmsVHolder holder = (KmsVHolder) viewHolder;
        DistanceSummaryItem item = items.get(holder.getAdapterPosition());
        // The lower-cased copy is used only to find the match; the number keeps its original case
        // on screen.
        String vNo = item.getVehicleNo().toLowerCase(Locale.ENGLISH);
        holder.tvVehicleNo.setText(item.getVehicleNo());
        int vehicleIconName = iconProvider.getVehicleIconRes(item.getVehicleType(), "running");
        holder.imgVehicle.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, vehicleIconName));
        String distance = item.getDistance();
        String unit = item.getDistanceUnit();
        // Example: distance "12.5" and unit "km" give "12.5km", and the size span covers indices 4
        // to 6, the unit only.
        Spannable wordtoSpan = new SpannableString(distance + "" + unit);
        // the unit is drawn in a smaller size after the distance value
        wordtoSpan.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(context, 10)), distance.length(), wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDistance.setText(wordtoSpan);
        // Example: query "ab" and vehicle "MH12AB" give "mh12ab", start 4 and end 6, so "AB" is
        // drawn red and bold. Only the first occurrence is marked.
        if (vNo.contains(filterQuery)) {
            int start = vNo.indexOf(filterQuery);
            int end = start + filterQuery.length();
            // Built from the text set above, so the indices found in the lower-cased copy apply to
            // the shown vehicle number.
            Spannable sb = Spannable.Factory.getInstance().newSpannable(holder.tvVehicleNo.getText());
            CharacterStyle span = new StyleSpan(Typeface.BOLD);
            sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvVehicleNo.setText(sb, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts the passed list in place, largest distance first (e.g. 30, 12.5, 0), and keeps that
     * list for display. allItems is replaced by its entries.
     */
    public void setItems(ArrayList<DistanceSummaryItem> items) {
        // Returns -1 when the first distance is larger, which puts larger distances earlier. Equal
        // distances return 0 and are left in their existing relative order by the stable sort.
        Collections.sort(items, (item1, item2) -> {
            if (item1.getDistanceInDouble() > item2.getDistanceInDouble()) {
                return -1;
            } else if (item1.getDistanceInDouble() == item2.getDistanceInDouble()) {
                return 0;
            }
            return 1;
        });
        this.items = items;
        // allItems is refilled while holding its own lock. The filter takes its snapshot under the
        // same lock, so it sees either the old contents or the new ones, never a half-filled list.
        synchronized (allItems) {
            allItems.clear();
            allItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the current entries rather than appending, because it only delegates to setItems.
     */
    public void addItems(ArrayList<DistanceSummaryItem> items) {
        setItems(items);
    }

    public void clear() {
        synchronized (allItems) {
            items.clear();
            allItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new filter object on every call.
     */
    @Override
    public Filter getFilter() {
        return new SummaryFilter();
    }

    private class SummaryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Set here on the filter's worker thread, before the results are published. Rows bound
            // in between already highlight the new query against the old list.
            filterQuery = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            // An empty constraint returns allItems itself, so after publishing, items and allItems
            // are the same list object.
            if (constraint.length() > 0) {
                String filterString = constraint.toString().toLowerCase();
                ArrayList<DistanceSummaryItem> snapshot;
                synchronized (allItems) {
                    snapshot = new ArrayList<>(allItems);
                }
                int count = snapshot.size();
                ArrayList<DistanceSummaryItem> filteredItems = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Case-insensitive substring match on the vehicle number. Iterating the
                    // snapshot keeps the distance order from setItems.
                    if (snapshot.get(i).getVehicleNo().toLowerCase().contains(filterString)) {
                        filteredItems.add(snapshot.get(i));
                    }
                }
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            } else {
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter calls this on the UI thread, so replacing the shown list and notifying happen
            // where RecyclerView expects.
            items = (ArrayList<DistanceSummaryItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
