/*
 * Lists per-vehicle travel summaries in a ListView and lets the user narrow them with a search
 * text, marking the match in red bold. allItems is the base that filtering reads, and visibleItems
 * is what the list shows. setItems fills both, applyFilter rebuilds visibleItems from allItems,
 * and getView reads the query saved by applyFilter to place the highlight. Rows are recycled
 * through a TravelSummaryHolder kept in each row's tag.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.TravelSummaryItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class TravelSummaryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list the ListView shows. After setItems it is the caller's own list, so applyFilter and
     * clearAll clear and refill that list.
     */
    private ArrayList<TravelSummaryItem> visibleItems;
    /**
     * The search base that applyFilter reads. Each setItems call appends to it, and only clearAll
     * empties it.
     */
    private ArrayList<TravelSummaryItem> allItems;
    /**
     * These two fields, highlightText and holder are reassigned in getView before each use and
     * carry nothing from one call to the next.
     */
    private int matchStart, matchEnd;
    private IconResolver iconHelper;
    private Spannable highlightText;
    private TravelSummaryHolder holder;
    /**
     * The last text passed to applyFilter, as given. It starts empty, and an empty query matches
     * every name in getView.
     */
    private String query = "";

    public TravelSummaryAdapter(Context context) {
        this.context = context;
        visibleItems = new ArrayList<>();
        allItems = new ArrayList<>();
        iconHelper = new IconResolver(context);
    }

    public void clearAll() {
        visibleItems.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Matching is case-insensitive because the query and each name are both lower-cased with the
     * English locale. Vehicle-number matches come first, then company matches; the second pass
     * skips items whose vehicle number already matched, so no item is listed twice. For query
     * "ab", an item with vehicle "AB12" is added in the first pass, and one with vehicle "XY9" and
     * company "Abc Ltd" in the second.
     */
    public void applyFilter(String search) {
        query = search;
        String cTemp = search.toLowerCase(Locale.ENGLISH);
        visibleItems.clear();
        // An empty query shows every item in allItems again.
        if (cTemp.length() == 0) {
            visibleItems.addAll(allItems);
        } else {
            for (TravelSummaryItem item : allItems) {
                String vehicle = item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
                if (vehicle.contains(cTemp)) {
                    visibleItems.add(item);
                }
            }
            for (TravelSummaryItem item : allItems) {
                String company = item.getCompany().toLowerCase(Locale.ENGLISH);
                if (company.contains(cTemp)
                        && !item.getVehicleNumber().toLowerCase(Locale.ENGLISH).contains(cTemp)) {
                    visibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<TravelSummaryItem> items) {
        this.visibleItems = items;
        allItems.addAll(visibleItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.lay_travelsummary, parent, false);

            holder = new TravelSummaryHolder();
            holder.company = (TextView) row.findViewById(R.id.tv_company);
            holder.vehicle = (TextView) row.findViewById(R.id.tv_vehicle);

            holder.distanceValue = (TextView) row.findViewById(R.id.tv_distanceValue);
            holder.distanceUnit = (TextView) row.findViewById(R.id.tv_distanceUnit);
            holder.runningValue = (TextView) row.findViewById(R.id.tv_runningValue);
            holder.idleValue = (TextView) row.findViewById(R.id.tv_idleValue);
            holder.stopValue = (TextView) row.findViewById(R.id.tv_stopValue);
            holder.avgValue = (TextView) row.findViewById(R.id.tv_avgValue);
            holder.maxValue = (TextView) row.findViewById(R.id.tv_maxValue);
            holder.alertValue = (TextView) row.findViewById(R.id.tv_alertValue);
            holder.inactiveValue = (TextView) row.findViewById(R.id.tv_inactiveValue);
            holder.vehicleImage = (ImageView) row.findViewById(R.id.imgVehicle);

            row.setTag(holder);
        } else {
            holder = (TravelSummaryHolder) row.getTag();
        }

        TravelSummaryItem item = visibleItems.get(pos);
        // Setting plain text here also drops any highlight spans left over from the row's previous
        // item.
        holder.vehicle.setText(item.getVehicleNumber());
        holder.company.setText(item.getCompany());

        // Takes the part of the speed unit before the first slash, so "km/h" shows "km". A null
        // unit leaves the field empty.
        String distanceUnit = "";
        if (item.getSpeedunit() != null && item.getSpeedunit().split("/").length > 0)
            distanceUnit = item.getSpeedunit().split("/")[0];

        holder.distanceValue.setText(item.getRunningdistance());
        holder.distanceUnit.setText(distanceUnit);
        holder.runningValue.setText(item.getRunningtime());
        holder.idleValue.setText(item.getIdeltime());
        holder.stopValue.setText(item.getStoptime());
        holder.avgValue.setText(item.getAvgspeed());
        holder.maxValue.setText(item.getMaxspeed());
        holder.alertValue.setText(item.getAlert());
        holder.inactiveValue.setText(item.getInactivetime());

        String vehicle = item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
        String company = item.getCompany().toLowerCase(Locale.ENGLISH);

        // highlight the search text in red bold
        if (vehicle.contains(query)) {
            // Only the first occurrence is marked: vehicle "mh12ab12" with query "12" gives start
            // 2 and end 4. An empty query also matches, at 0 to 0, so the spans cover no
            // characters.
            matchStart = vehicle.indexOf(query);
            matchEnd = matchStart + query.length();
            // Wraps the text just shown in a new Spannable and sets it back with the spans. The
            // shown text keeps its own case, while the indexes come from the lower-cased copy.
            highlightText = Spannable.Factory.getInstance().newSpannable(holder.vehicle.getText());
            Spannable str = highlightText;
            int spanstart = matchStart;
            int spanned = matchEnd;
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

            Spannable spannabletemp = str;
            int begintemp = spanstart;
            int endtemp = spanned;
            spannabletemp.setSpan(foregroundColorSpan, begintemp, endtemp,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannabletemp.setSpan(span, spanstart, spanned, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.vehicle.setText(highlightText, TextView.BufferType.SPANNABLE);
        }

        if (company.contains(query)) {
            // Works the same way as the vehicle highlight, but on the company name, so both fields
            // can be marked in one row.
            matchStart = company.indexOf(query);
            matchEnd = matchStart + query.length();
            highlightText = Spannable.Factory.getInstance().newSpannable(holder.company.getText());
            Spannable str = highlightText;
            int spanstart = matchStart;
            int spanned = matchEnd;
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            // Logs the match end, the start and the company text at error level on every
            // highlighted bind.
            Log.e("error data cTemp", spanned + "\tstart pos="
                    + spanstart + "\tsearch=" + str);

            Spannable spannabletemp = str;
            int begintemp = spanstart;
            int endtemp = spanned;
            spannabletemp.setSpan(foregroundColorSpan, begintemp, endtemp,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannabletemp.setSpan(span, spanstart, spanned, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.company.setText(highlightText, TextView.BufferType.SPANNABLE);
        }

        // Loads the icon for the item's vehicle type in the running state with the adapter's
        // context.
        holder.vehicleImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context,
                iconHelper.getVehicleIcon(item.getVehicleType(), "running")));
        return row;
    }

    /**
     * Caches the looked-up views of one row so that a recycled row skips findViewById.
     */
    static class TravelSummaryHolder {
        TextView vehicle, company,
                distanceValue, distanceUnit,
                runningValue, stopValue, idleValue,
                avgValue, maxValue, alertValue,
                inactiveValue;
        ImageView vehicleImage;
    }
}
