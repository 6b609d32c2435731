/*
 * Shows tracked objects in a RecyclerView with a park switch, a blinking alert background and
 * search highlighting. setData stores the list and alert ids, sorts alerted objects first and runs
 * the filter. The filter matches object number or location against allItems, and publishResults
 * swaps in the matching list and refreshes. onBindViewHolder reads the shared filterText, alertIds
 * and the parking ids saved in AppPreferences to set switch state, blinking and highlights.
 * VHNormal forwards clicks and switch changes to the ParkingObjectListener and drops an alert when
 * its switch is turned off.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ParkingObjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements Filterable {
    private Context context;
    private IconResolver iconProvider;
    /**
     * Rows currently shown, replaced by the filter result in publishResults, so adapter positions
     * refer to this list.
     */
    private ArrayList<ParkingObjectBean> items;
    /**
     * Unfiltered source for the filter; setData assigns the same list object to both fields, so
     * the sort there reorders both.
     */
    private ArrayList<ParkingObjectBean> allItems;
    /**
     * Object ids with an active alert; this is the caller's list itself, and onParkChanged removes
     * entries from it.
     */
    private ArrayList<Integer> alertIds;
    private ParkingObjectListener listener;
    /**
     * Lowercased search text, rewritten by performFiltering and read in onBindViewHolder for
     * highlighting; it starts empty.
     */
    private String filterText = "";
    private AppPreferences preferences;
    public ParkingObjectAdapter(Context context, ParkingObjectListener listener) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.alertIds= new ArrayList<>();
        this.iconProvider = new IconResolver(context);
        preferences=new AppPreferences(context);
        this.listener = listener;

    }

    /**
     * Marks the characters from start up to end with a red background and bold style, then puts
     * the result into textView; with an empty filter, start equals end and the spans have zero
     * length.
     */
    private void highlightAddress(Spannable spannable, int start, int end, TextView textView) {
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        spannable.setSpan(new BackgroundColorSpan(Color.RED), start, end, spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Same marking as highlightAddress, applied to the object number view.
     */
    private void highlightObjectNo(Spannable spannable, int start, int end, TextView textView) {
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        spannable.setSpan(new BackgroundColorSpan(Color.RED), start, end, spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts the given list in place, so the caller's list changes order too, and the rows update
     * only once the filter publishes its result.
     */
    public void setData(ArrayList<ParkingObjectBean> items,  ArrayList<Integer> alerts,String filter) {
        this.filterText=filter;
        this.alertIds=alerts;
        this.items = items;
        this.allItems = items;
        // Objects with an active alert come first
        Collections.sort(this.items, (objectBean, t1) -> {
            boolean a1 = alerts.contains(objectBean.getObjectId());
            boolean a2 = alerts.contains(t1.getObjectId());
            // Collections.sort is stable, so order within each group stays: ids 5, 7, 9 with alert
            // ids [9] become 9, 5, 7.
            return a1 == a2 ? 0 : (a1 ? -1 : 1);
        });
        // An empty filter keeps every item, because performFiltering narrows the list only for a
        // non-empty constraint.
        getFilter().filter(filter);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position; onCreateViewHolder ignores the type and inflates the same
        // layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_parking_object_item,parent,false);
        return new VHNormal(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VHNormal vhItem = ((VHNormal) holder);

            ParkingObjectBean bean = items.get(position);
            // The click lambda captures the position and bean as they are at bind time.
            vhItem.itemView.setOnClickListener(view -> vhItem.onItemClick(position, bean, view));
            vhItem.tvObjectNo.setText(bean.getObjectNumber());
            vhItem.tvAddress.setText(bean.getLocation());
            vhItem.ivObject.setImageDrawable(ContextCompat.getDrawable(context,iconProvider.getMapIconRes(bean.getObjectType(),bean.getObjectStatus())));
            // The old listener is removed first so the setChecked calls below don't report a
            // change through onParkSwitch for a recycled row.
            vhItem.swPark.setOnCheckedChangeListener(null);
            // The switch is usable only when the status is "stop", ignoring case, or the object
            // has an alert; otherwise it is disabled and off.
            if(bean.getObjectStatus().equalsIgnoreCase("stop")|| alertIds.contains(bean.getObjectId())){
                vhItem.swPark.setEnabled(true);
                // The checked state comes from the parking ids saved in AppPreferences, compared
                // as the object id in string form.
                boolean check=preferences.getParkingObjectIds().contains(String.valueOf(bean.getObjectId()));
                Log.e("check", "check "+check);
                vhItem.swPark.setChecked(check);
            }else{
                vhItem.swPark.setEnabled(false);
                vhItem.swPark.setChecked(false);
            }
            // A new blink animation is loaded on each bind and passed to the switch listener so
            // onParkChanged can stop it.
            Animation blink= AnimationUtils.loadAnimation(context, R.anim.blink);
            if(alertIds.contains(bean.getObjectId())){
                vhItem.bgBlink.setAlpha(1f);
                vhItem.bgBlink.startAnimation(blink);
            }else{
                vhItem.bgBlink.setAlpha(0f);
                vhItem.bgBlink.clearAnimation();
                blink.cancel();
                blink.reset();
            }

            // Attached only after the checked state is set, so only later changes reach
            // onParkChanged.
            vhItem.swPark.setOnCheckedChangeListener((compoundButton, b) -> vhItem.onParkChanged(position, bean,blink,compoundButton,b));

            // Matches are found in lowercased text but marked at the same indexes in the displayed
            // text, and only the first match is marked; for example, number "AB12" with filter
            // "b1" gives start 1 and end 3.
            String checkText = bean.getObjectNumber().toLowerCase(Locale.ENGLISH);
            String checkText2 = bean.getLocation().toLowerCase(Locale.ENGLISH);
            if (checkText.contains(filterText)) {
                int startPos = checkText.indexOf(filterText);
                int endPos = startPos + filterText.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(vhItem.tvObjectNo.getText());
                highlightObjectNo(spannable, startPos, endPos,vhItem.tvObjectNo);
            }
            if (checkText2.contains(filterText)) {
                int startPos = checkText2.indexOf(filterText);
                int endPos = startPos + filterText.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(vhItem.tvAddress.getText());
                highlightAddress(spannable, startPos, endPos,vhItem.tvAddress);
            }
    }

    public interface ParkingObjectListener {


        void onObjectClick(int position, ParkingObjectBean bean);

        void onParkSwitch(int position, ParkingObjectBean bean,boolean park);
    }

    @Override
    public Filter getFilter() {
        // A new filter object is created on each call.
        return new ParkingObjectFilter();
    }

    private class ParkingObjectFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. The lowercased constraint is stored for highlighting in
            // onBindViewHolder, and a null constraint throws here.
            filterText= constraint.toString().toLowerCase(Locale.ENGLISH);
            FilterResults results = new FilterResults();
            // Starts as a copy of every item, which is the result kept for an empty constraint.
            ArrayList<ParkingObjectBean> filteredList = new ArrayList<>(allItems);

            if (constraint.length() > 0) {
                filteredList.clear();
                // This local filterText shadows the field and is lowercased with the default
                // locale.
                String filterText = constraint.toString().toLowerCase();
                int size = allItems.size();
                for (int i = 0; i < size; i++) {
                    if (allItems.get(i).getObjectNumber().toLowerCase().contains(filterText) || allItems.get(i).getLocation().toLowerCase().contains(filterText)) {
                        filteredList.add(allItems.get(i));
                    }
                }
            }

            results.count = filteredList.size();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the matching list replaces items and leaves allItems
            // unchanged.
            items = (ArrayList<ParkingObjectBean>) results.values;
            notifyDataSetChanged();
        }
    }

    class VHNormal extends RecyclerView.ViewHolder{

        AppCompatImageView ivObject;
        AppCompatTextView tvObjectNo;
        AppCompatTextView tvAddress ;
        SwitchCompat swPark;
        View bgBlink;
        VHNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onItemClick(int position, ParkingObjectBean bean, View view) {
            if (listener != null) {
                listener.onObjectClick(position, bean);
            }
        }

        /**
         * The listener hears every change; turning the switch off also stops the row's blink and
         * drops the object's alert.
         */
        public void onParkChanged(int position,ParkingObjectBean bean,Animation animation, CompoundButton button, boolean isSelected) {
            if (listener != null) {
                listener.onParkSwitch(position,bean,isSelected);
            }
            if(!isSelected) {
                bgBlink.setAlpha(0f);
                bgBlink.clearAnimation();
                animation.cancel();
                animation.reset();
                // An object that is not stopped was enabled only because of its alert, so losing
                // the alert disables the switch; setChecked(false) fires no second call because
                // the switch is already off.
                if(!bean.getObjectStatus().equalsIgnoreCase("stop") && alertIds.contains(bean.getObjectId())){
                    swPark.setEnabled(false);
                    swPark.setChecked(false);
                }
                // Integer.valueOf makes this remove by value, where a plain int would remove by
                // index.
                alertIds.remove(Integer.valueOf(bean.getObjectId()));
            }
        }
    }
}
