/*
 * Lists alert records in a filterable Android list, showing vehicle number, time, entity with
 * ignition type, location and a category icon on each row. setItems points both the visible list
 * and the full list at the same collection. AlertDetailFilter then searches the full list and
 * replaces only the visible list, so getCount, getItem and getView always read what is currently
 * shown. The lowercased search text is kept in filterText so getView can mark the first match in
 * red bold in the vehicle number and in the location.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.AlertDetailItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class AlertDetailAdapter extends BaseAdapter implements Filterable{

    private Context context;
    /**
     * items is the list shown on screen; filteredItems holds the full set that filtering searches
     * and falls back to when the constraint is empty.
     */
    private ArrayList<AlertDetailItem> items, filteredItems;
    private AlertDetailFilter filter;
    /**
     * Reassigned on every getView call, so it is only valid for the row currently being bound.
     */
    private AlertDetailViewHolder viewHolder;
    /**
     * Starts empty, so before any filter runs every row matches at index 0 with zero length and no
     * visible highlight appears.
     */
    private String filterText = "";
    /**
     * One bold span object shared by the location highlight of every row.
     */
    private final StyleSpan highlightSpan;


    public AlertDetailAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.highlightSpan = new StyleSpan(Typeface.BOLD);
    }


    public void clear() {
        // Locks the same object that performFiltering locks while copying, so a background filter
        // never copies the list halfway through a clear.
        synchronized (filteredItems) {
            items.clear();
            filteredItems.clear();
        }
        notifyDataSetChanged();
    }


    public void setItems(final ArrayList<AlertDetailItem> items) {
        // Both fields share the caller's list until a filter replaces items with a new list. The
        // list is assigned directly, not copied.
        this.items = items;
        this.filteredItems = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Counts the visible list, so after filtering only the matches are shown.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and then reused; it keeps no state of its own.
        if(filter == null)
            filter = new AlertDetailFilter();
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists, so the layout is inflated and its child
        // views are cached in a holder tag; otherwise the cached tag is reused.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.lay_alertdata, parent, false);
            viewHolder = new AlertDetailViewHolder();;
            viewHolder.ignitionIcon = (ImageView) convertView.findViewById(R.id.img_ignition);
            viewHolder.vehicleNoView = (TextView) convertView.findViewById(R.id.tv_VehicleNo);
            viewHolder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_AlertDateTime);
            viewHolder.alertTypeView = (TextView) convertView.findViewById(R.id.tv_AlertType);
            viewHolder.locationView = (TextView) convertView.findViewById(R.id.tv_Location);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AlertDetailViewHolder) convertView.getTag();
        }
        // set text
        AlertDetailItem item = items.get(position);
        viewHolder.vehicleNoView.setText(item.getVehicle_number());
        viewHolder.dateTimeView.setText(item.getAlert_datetime());
        // Joined with tab-dash-tab, e.g. entity "GPS" and type "ON" give "GPS\t-\tON".
        viewHolder.alertTypeView.setText(item.getConnected_entity()+"\t-\t"+item.getIgnition_type());
        viewHolder.locationView.setText(item.getLocation());
        // The icon is chosen from the alert category, not from the ignition state.
        int resId = IconResolver.getAlertIconRes(item.getCategory_id());
        viewHolder.ignitionIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context.getApplicationContext(),resId));
        // set highlight
        try {
            String vehicleNo = item.getVehicle_number().toLowerCase(Locale.ENGLISH);
            String location = item.getLocation().toLowerCase(Locale.ENGLISH);
            if (vehicleNo.contains(filterText)) {
                // Only the first occurrence is marked. The offsets come from the lowercased copy
                // and are applied to the displayed text, e.g. "ab12cd" with filter "12" gives
                // start 2 and end 4.
                int startPos = vehicleNo.indexOf(filterText);
                int endPos = startPos + filterText.length();
                // Wraps the text just set so spans can be added without changing the text itself.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(viewHolder.vehicleNoView.getText());
                ForegroundColorSpan fgs = new ForegroundColorSpan(Color.RED);
                StyleSpan highlightSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(fgs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.vehicleNoView.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            if (location.contains(filterText)) {
                int startPos = location.indexOf(filterText);
                int endPos = startPos + filterText.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(viewHolder.locationView.getText());
                ForegroundColorSpan fgs = new ForegroundColorSpan(Color.RED);
                spannable.setSpan(fgs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.locationView.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Android runs performFiltering on a background thread and publishResults on the UI thread.
     */
    private class AlertDetailFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Stored before matching so the next getView pass highlights the same text; an empty
            // constraint resets it to "", which removes visible highlights.
            filterText = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if(constraint.length() > 0){
                String search = constraint.toString().toLowerCase();
                ArrayList<AlertDetailItem> snapshot;
                synchronized (filteredItems) {
                    // Copies the full list under its lock so the loop is unaffected by a
                    // concurrent clear.
                    snapshot = new ArrayList<>(filteredItems);
                }
                int size = snapshot.size();
                ArrayList<AlertDetailItem> list = new ArrayList<>();
                for (int i= 0 ; i < size ; i++)
                {

                    // A row matches if the search text occurs anywhere in its vehicle number or
                    // its location, ignoring case.
                    if (snapshot.get(i).getVehicle_number().toLowerCase().contains(search) || snapshot.get(i).getLocation().toLowerCase().contains(search))
                    {
                        list.add(snapshot.get(i));
                    }
                }
                filterResults.count = list.size();
                filterResults.values = list;
            }else{
                // An empty constraint restores the full list object itself, not a copy.
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the visible list; the full list stays in place for the next search.
            items = (ArrayList<AlertDetailItem>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    static class AlertDetailViewHolder{
        ImageView ignitionIcon;
        TextView vehicleNoView;
        TextView dateTimeView;
        TextView alertTypeView;
        TextView locationView;
    }



}
