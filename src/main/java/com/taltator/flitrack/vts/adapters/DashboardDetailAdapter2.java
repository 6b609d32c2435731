/*
 * Feeds a list widget with dashboard vehicle rows and narrows them by a search string. setItems
 * points both the full list and the shown list at the caller's list. The filter copies the full
 * list under a lock and keeps rows whose vehicle number or location contains the lower-cased
 * query, then publishResults swaps only the shown list. The same query is stored in searchText, so
 * getView paints the first match in each row red and bold. Rows reuse a view holder kept in the
 * recycled view's tag.
 */
package com.taltator.flitrack.vts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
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
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class DashboardDetailAdapter2 extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * displayedItems is what getCount, getItem and getView read; allItems is the source the filter
     * scans, and it is also the lock object shared by clear and the filter's snapshot.
     */
    private ArrayList<DashboardDetailItem> displayedItems,allItems;
    private DashboardFilter filter;
    private IconResolver iconResolver;
    /**
     * Lower-cased query from the latest filtering pass. It starts empty, and an empty string is
     * contained in every string at index 0, so with no query the match branches in getView run
     * with start and end both 0.
     */
    private String searchText="";
    /**
     * A single bold style reused for the location highlight of every row; the vehicle-number
     * highlight creates its own span each time.
     */
    private final StyleSpan boldSpan;

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating and looking up child views happens only when no recycled row is given; a
        // recycled row carries its holder in its tag, which saves the findViewById calls.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.lay_playback_overview,parent,false);
            viewHolder=new DashboardViewHolder();
            viewHolder.vehicleImage = convertView.findViewById(R.id.imgVehicle);
            viewHolder.vehicleNumberText = convertView.findViewById(R.id.txtV_No);
            viewHolder.locationText = convertView.findViewById(R.id.txtLocation);
            viewHolder.locationImage=convertView.findViewById(R.id.img_location);
            viewHolder.playImage=convertView.findViewById(R.id.img_play);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (DashboardViewHolder) convertView.getTag();
        }

        DashboardDetailItem item= displayedItems.get(position);
        try {
            viewHolder.vehicleNumberText.setText(item.getVehicleNumber());
            viewHolder.locationText.setText(item.getLocation());

            // Lower-casing with a fixed locale keeps the match positions consistent with
            // searchText, which the filter lower-cases the same way. The indexes found here are
            // then applied to the displayed text in its original case.
            String vehicleNumber =item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
            String location=item.getLocation().toLowerCase(Locale.ENGLISH);


            // Only the first occurrence is highlighted. For number "AB12AB" and query "ab",
            // indexOf gives 0 and endPos 2, so characters 0 and 1 turn red and bold.
            if (vehicleNumber.contains(searchText)){
                int startPos = vehicleNumber.indexOf(searchText);
                int endPos = startPos + searchText.length();

                // The text just set is wrapped in a Spannable so colour and style spans can be
                // attached, then set back with BufferType.SPANNABLE.
                Spannable spanText = Spannable.Factory.getInstance().newSpannable(viewHolder.vehicleNumberText.getText());
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos,endPos , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(boldSpan,startPos,endPos,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                viewHolder.vehicleNumberText.setText(spanText, TextView.BufferType.SPANNABLE);
            }

            if (location.contains(searchText)){
                int startPos = location.indexOf(searchText);
                int endPos = startPos + searchText.length();

                Spannable spanText = Spannable.Factory.getInstance().newSpannable(viewHolder.locationText.getText());
                spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos,endPos , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(boldSpan,startPos,endPos,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                viewHolder.locationText.setText(spanText, TextView.BufferType.SPANNABLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The drawable resource id comes from iconResolver, chosen by the item's vehicle type and
        // status.
        viewHolder.vehicleImage.setImageDrawable(ContextCompat.getDrawable(context,iconResolver.getVehicleIconRes(item.getVehicleType(),item.getVehicleStatus())));
        // Rows whose status is NODATA, in any case, hide the location text, location image and
        // play image. The else branch turns them back on because a recycled row may have hidden
        // them.
        if (item.getVehicleStatus().equalsIgnoreCase("NODATA")) {
            viewHolder.locationText.setVisibility(View.GONE);
            viewHolder.locationImage.setVisibility(View.GONE);
            viewHolder.playImage.setVisibility(View.GONE);
        }else {
            viewHolder.locationText.setVisibility(View.VISIBLE);
            viewHolder.locationImage.setVisibility(View.VISIBLE);
            viewHolder.playImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Holder for the row being bound; it is stored as a field but only read within one getView
     * call.
     */
    private DashboardViewHolder viewHolder;
    /**
     * Both lists start empty, so getCount returns 0 before setItems is called. The icon resolver
     * is built once from the context.
     */
    public DashboardDetailAdapter2(Context context) {
        this.context = context;
        displayedItems = new ArrayList<>();
        allItems =new ArrayList<>();
        boldSpan = new StyleSpan(Typeface.BOLD);
        iconResolver=new IconResolver(context);
    }

    /**
     * Both lists are cleared under the allItems lock, the same lock the filter holds while copying
     * allItems, so the copy and the clear cannot interleave.
     */
    public void clear() {
        synchronized (allItems) {
            this.displayedItems.clear();
            this.allItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Both fields then refer to the caller's list itself, so later changes to that list show in
     * the adapter. A filter result replaces only displayedItems.
     */
    public void setItems(ArrayList<DashboardDetailItem> items) {
        this.displayedItems = items;
        this.allItems =items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is returned afterwards.
        if(filter==null){
            filter=new DashboardFilter();
        }
        return filter;
    }
    private static class DashboardViewHolder {
        ImageView vehicleImage;
        TextView vehicleNumberText, locationText;
        ImageView locationImage, playImage;
    }
    @Override
    public Object getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class DashboardFilter extends Filter{

        /**
         * Runs off the UI thread. Copying allItems under the lock lets the loop read a stable list
         * while the UI thread may clear the original.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // searchText is written before results are published, so the getView calls triggered
            // by publishResults already see the new query.
            searchText=constraint.toString().toLowerCase(Locale.ENGLISH);
            FilterResults results = new FilterResults();
            // An empty query returns allItems itself, which restores the full list; a non-empty
            // query builds a new list. Example: query "MH" becomes "mh" and keeps a row numbered
            // "MH12" or located in "Mhow Road".
            if (constraint.length() > 0) {
                String text=constraint.toString().toLowerCase();
                ArrayList<DashboardDetailItem> snapshot;
                synchronized (allItems) {
                    snapshot = new ArrayList<>(allItems);
                }
                int count = snapshot.size();
                ArrayList<DashboardDetailItem> idKey = new ArrayList<>();

                for(int i = 0; i<count; i++){
                    // A row is kept when either field contains the query. This toLowerCase uses
                    // the device's default locale, unlike the fixed locale used for searchText.
                    if ( snapshot.get(i).getVehicleNumber().toLowerCase().contains(text)||
                            snapshot.get(i).getLocation().toLowerCase().contains(text)){
                        idKey.add(snapshot.get(i));
                    }
                }
                results.count = idKey.size();
                results.values = idKey;
            } else {
                results.count = allItems.size();
                results.values = allItems;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and changes only the shown list, so clearing the query later
            // brings back allItems.
            displayedItems=(ArrayList<DashboardDetailItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
