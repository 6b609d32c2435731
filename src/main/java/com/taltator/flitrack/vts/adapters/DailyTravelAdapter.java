/*
 * Shows daily travel rows in one of two layouts, chosen once at construction. In vehicleMode the
 * list shows only vehicle numbers with a vehicle icon and search highlighting; otherwise each row
 * shows company, location, time, distance, average speed, and ignition and vehicle icons. setItems
 * makes the visible items and the full filteredItems one list, and DailyTravelFilter searches the
 * full list by vehicle number and replaces only items. The search text is stored in filterText so
 * getView can mark the first match in red bold.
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
import com.taltator.flitrack.vts.models.DailyTravelItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class DailyTravelAdapter extends BaseAdapter implements Filterable{

    private ArrayList<DailyTravelItem> items, filteredItems;
    /**
     * Fixed in the constructor, so every recycled row carries the holder type of the single layout
     * in use, and the casts in getView hold.
     */
    private boolean vehicleMode;
    private Context context;
    /**
     * Maps a vehicle type and state, or a port and its value, to drawable resources.
     */
    private IconResolver iconHelper;
    /**
     * Empty by default, which matches every vehicle number at index 0 with length 0, so no
     * highlight is visible.
     */
    private String filterText = "";
    /**
     * These three fields hold the values of the most recently highlighted row only and are
     * overwritten on each bind.
     */
    private Spannable highlightSpannable;
    private int matchEnd;
    private int matchStart;

    public DailyTravelAdapter(final Context context, final boolean vehicleMode) {
        this.vehicleMode = vehicleMode;
        this.context = context;
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.iconHelper = new IconResolver(context);
    }

    /**
     * Resetting filterText stops highlighting. filteredItems, the full list, is cleared too.
     */
    public void clear() {
        filterText = "";
        synchronized (filteredItems) {
            items.clear();
            filteredItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setItems(final ArrayList<DailyTravelItem> items) {
        // Both fields share the caller's list until a filter replaces items.
        this.items = items;
        this.filteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on every call; all the state it uses lives in the adapter.
        return new DailyTravelFilter();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row position serves as the id, so ids change with each filter result.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // One try block covers both layouts; an exception is printed, and the row is returned as
        // far as it was bound.
        try {
            if (vehicleMode) {
                VehicleViewHolder vehicleHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.lay_vehicle, parent, false);
                    vehicleHolder = new VehicleViewHolder();
                    vehicleHolder.vehicleNoView = (TextView) convertView.findViewById(R.id.tv_vehicle_no);
                    vehicleHolder.vehicleIconView = (ImageView) convertView.findViewById(R.id.img_vehicle);
                    convertView.setTag(vehicleHolder);
                } else {
                    vehicleHolder = (VehicleViewHolder) convertView.getTag();
                }

                DailyTravelItem item = items.get(position);
                vehicleHolder.vehicleNoView.setText(item.getVehicleNumber());
                // The vehicle icon always uses the "running" state, whatever the item's data.
                vehicleHolder.vehicleIconView.setImageResource(iconHelper.getReportIconRes(item.getVehicleType(), "running"));
                // set highlight
                String vehicleNo = item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
                if (vehicleNo.contains(filterText)) {
                    matchStart = vehicleNo.indexOf(filterText);
                    matchEnd = matchStart + filterText.length();
                    // Wraps the text just set so spans can be added without changing it.
                    highlightSpannable = Spannable.Factory.getInstance().newSpannable(vehicleHolder.vehicleNoView.getText());
                    Spannable span = highlightSpannable;
                    int startPos = matchStart;
                    int endPos = matchEnd;
                    TextView textView = vehicleHolder.vehicleNoView;
                    int fgc = Color.RED;
                    StyleSpan highlightSpan = new StyleSpan(Typeface.BOLD);
                    // The red color and the bold style cover the same range, and only the first
                    // match is marked.
                    span.setSpan(new ForegroundColorSpan(fgc), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(span, TextView.BufferType.SPANNABLE);
                }
            } else {
                TravelViewHolder travelHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Travel rows get no highlighting, although the filter still narrows them by
                    // vehicle number.
                    convertView = inflater.inflate(R.layout.lay_travel_daily, parent, false);
                    travelHolder = new TravelViewHolder();
                    travelHolder.companyNameView = (TextView) convertView.findViewById(R.id.tv_company_name);
                    travelHolder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
                    travelHolder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
                    travelHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                    travelHolder.avgSpeedView = (TextView) convertView.findViewById(R.id.tv_avg_speed);
                    travelHolder.ignitionIconView = (ImageView) convertView.findViewById(R.id.img_ignition);
                    travelHolder.vehicleIconView = (ImageView) convertView.findViewById(R.id.img_vehicle);
                    convertView.setTag(travelHolder);
                } else {
                    travelHolder = (TravelViewHolder) convertView.getTag();
                }

                DailyTravelItem item = items.get(position);
                travelHolder.companyNameView.setText(item.getCompanyName());
                travelHolder.locationView.setText(item.getLocation());
                travelHolder.dateTimeView.setText(item.getDateTime());
                travelHolder.distanceView.setText(item.getDistance());
                travelHolder.avgSpeedView.setText(item.getAvgSpeed());
                // The ignition icon is chosen by the fixed "IGNITION" key and the item's ignition
                // value.
                travelHolder.ignitionIconView.setImageResource(iconHelper.getPortIconRes("IGNITION", item.getIgnition()));
                travelHolder.vehicleIconView.setImageResource(iconHelper.getReportIconRes(item.getVehicleType(), "running"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    private class DailyTravelFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must be non-null here, since toString is called before any check.
            String search = constraint.toString().toLowerCase();
            // Saved before filtering so the next getView pass highlights the same text.
            filterText = search;
            FilterResults filterResults = new FilterResults();
            if(constraint.length() > 0){
                ArrayList<DailyTravelItem> snapshot;
                synchronized (filteredItems) {
                    // The copy is taken under the same lock that clear uses, so the loop never
                    // sees a half-cleared list.
                    snapshot = new ArrayList<>(filteredItems);
                }
                int size = snapshot.size();
                ArrayList<DailyTravelItem> list = new ArrayList<>();
                for (int i= 0 ; i < size ; i++)
                {
                    // Only the vehicle number is matched.
                    if (snapshot.get(i).getVehicleNumber().toLowerCase().contains(search))
                    {
                        list.add(snapshot.get(i));
                    }
                }
                filterResults.count = list.size();
                filterResults.values = list;
            }else{
                // An empty search shows the full list object itself.
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the visible list; filteredItems keeps the full set for later searches.
            items = (ArrayList<DailyTravelItem>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the child views of a travel row for reuse.
     */
    private class TravelViewHolder {
        TextView companyNameView, locationView, dateTimeView, distanceView, avgSpeedView;
        ImageView ignitionIconView, vehicleIconView;
    }

    /**
     * Holds the child views of a vehicle row for reuse.
     */
    private class VehicleViewHolder {
        TextView vehicleNoView;
        ImageView vehicleIconView;
    }
}
