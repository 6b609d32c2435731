/*
 * Feeds a ListView with stop-report rows that can be narrowed by a text filter. allItems holds
 * every loaded row and filteredItems the rows matching the last filter. filter rebuilds
 * filteredItems, and addItems and setItems reapply the stored filter after changing allItems, so
 * the visible list always reflects it. getView reuses row views through a tag-held holder, fills
 * the row's figures, highlights the first match of the filter in the vehicle and company names in
 * bold red, and sets a vehicle-type icon.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class StopReportAdapter extends BaseAdapter {

    Context context;
    ArrayList<StopReportItem> allItems;
    ArrayList<StopReportItem> filteredItems;
    private IconResolver iconProvider;

    public StopReportAdapter(Context context) {
        this.context = context;
        this.allItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        iconProvider = new IconResolver(context);
    }

    /**
     * filterText is kept, so rows added after clear are still filtered by the old text.
     */
    public void clear() {
        filteredItems.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    /**
     * Last filter, lowercased; empty means every row is shown, and getView uses it for
     * highlighting.
     */
    String filterText = "";
    public void filter(String charText) {
        // Lowercasing with a fixed English locale keeps matching the same whatever the device
        // locale is.
        filterText = charText.toLowerCase(Locale.ENGLISH);
        charText = charText.toLowerCase(Locale.ENGLISH);
        filteredItems.clear();
        if (charText.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            // Case-insensitive substring match on vehicle or company; e.g. "ab" keeps a row whose
            // vehicle is "CAB-1".
            for (StopReportItem report : allItems) {
                if (report.getVehicle().toLowerCase(Locale.ENGLISH).contains(charText) ||
                        report.getCompany().toLowerCase(Locale.ENGLISH).contains(charText)) {
                    filteredItems.add(report);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * allItems appends every batch, and the current filter is applied again to rebuild
     * filteredItems.
     */
    public void addItems(ArrayList<StopReportItem> items) {
        allItems.addAll(items);
        filter(filterText);
    }

    /**
     * Replaces all rows; filteredItems is rebuilt by the filter call inside addItems.
     */
    public void setItems(ArrayList<StopReportItem> items) {
        allItems.clear();
        addItems(items);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they change whenever the filter does.
        return position;
    }

    /**
     * Scratch fields overwritten by every getView call; nothing in them carries meaning between
     * calls.
     */
    private StopReportViewHolder holder;
    private int matchStart;
    private int matchEnd;
    private Spannable highlightedText;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row view gets its holder built once and stored as the tag; a recycled view brings
        // its holder back, and every field is set again below so no value from an earlier row
        // remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lay_stopreport, parent, false);
            this.holder = new StopReportViewHolder();
            this.holder.companyText = (TextView) view.findViewById(R.id.tv_company);
            holder.vehicleText = (TextView) view.findViewById(R.id.tv_vehicle);
            holder.distanceText = (TextView) view.findViewById(R.id.tv_distanceValue);
            holder.runningText = (TextView) view.findViewById(R.id.tv_runningValue);
            holder.idleText = (TextView) view.findViewById(R.id.tv_idleValue);
            holder.stopText = (TextView) view.findViewById(R.id.tv_stopValue);
            StopReportViewHolder currentHolder = this.holder;
            TextView inactiveText = (TextView) view.findViewById(R.id.tv_inactiveValue);
            this.holder.avgText = (TextView) view.findViewById(R.id.tv_avgValue);
            this.holder.maxText = (TextView) view.findViewById(R.id.tv_maxValue);
            this.holder.alertsText = (TextView) view.findViewById(R.id.tv_alertValue);
            this.holder.totalStopText = (TextView) view.findViewById(R.id.tv_total_stop);
            this.holder.vehicleImage = (ImageView) view.findViewById(R.id.imgVehicle);
            view.setTag(this.holder);
        } else {
            this.holder = (StopReportViewHolder) view.getTag();
        }

        // Plain text is set first, which also drops any highlight spans the recycled view carried.
        this.holder.companyText.setText(filteredItems.get(position).getCompany());
        holder.vehicleText.setText(filteredItems.get(position).getVehicle());
        holder.distanceText.setText(filteredItems.get(position).getDistance());
        holder.runningText.setText(filteredItems.get(position).getRunning());
        holder.idleText.setText(filteredItems.get(position).getIdle());
        holder.stopText.setText(filteredItems.get(position).getStop());
        holder.avgText.setText(filteredItems.get(position).getAvg());
        holder.maxText.setText(filteredItems.get(position).getMax());
        holder.alertsText.setText(filteredItems.get(position).getAlerts());
        holder.totalStopText.setText(filteredItems.get(position).getTotalstop());

        String vehicleName = filteredItems.get(position).getVehicle().toLowerCase(Locale.ENGLISH);
        String vehicleGroup = filteredItems.get(position).getCompany().toLowerCase(Locale.ENGLISH);

        // highlight the matched part of the filter text
        try {
            // Positions found in the lowercased copy are applied to the displayed text, and only
            // the first occurrence is marked. Example: filter "ab" on vehicle "CAB-1" gives start
            // 1 and end 3, so "AB" turns bold red. An empty filter gives a zero-length span at 0,
            // which shows no change.
            if(vehicleName.contains(filterText)){
                matchStart = vehicleName.indexOf(filterText);
                matchEnd = matchStart + filterText.length();
                highlightedText = Spannable.Factory.getInstance().newSpannable(holder.vehicleText.getText());
                Spannable spannable = highlightedText;
                int i = matchStart;
                int j = matchEnd;
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.RED);
                spannable.setSpan(foregroundSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(styleSpan, i, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.vehicleText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            // The company name is matched and marked the same way, independently of the vehicle.
            if(vehicleGroup.contains(filterText)) {
                matchStart = vehicleGroup.indexOf(filterText);
                matchEnd = matchStart + filterText.length();
                highlightedText = Spannable.Factory.getInstance().newSpannable(holder.companyText.getText());
                Spannable spannable = highlightedText;
                int i = matchStart;
                int j = matchEnd;
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.RED);
                spannable.setSpan(foregroundSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(styleSpan, i, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.companyText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }catch (Exception e){e.printStackTrace();}


        // The icon comes from the IconResolver for the row's vehicle type with the "stop" key,
        // loaded through the application context.
        holder.vehicleImage.setImageDrawable(ContextCompat.getDrawable(context.getApplicationContext(),iconProvider.getReportIconRes(filteredItems.get(position).getVehicleType(),"stop")));
        return view;

    }

    /**
     * Caches the row's view lookups so they run once per inflated view.
     */
    static class StopReportViewHolder {
        TextView companyText, vehicleText, distanceText,
                runningText, idleText, stopText, maxText,
                avgText, alertsText, totalStopText;

        ImageView vehicleImage;

    }
}
