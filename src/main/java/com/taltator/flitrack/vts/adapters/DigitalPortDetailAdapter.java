/*
 * Shows digital port events, one row per event with its duration, an on/off status icon, and start
 * and end lines of time plus location, where the time part is bold in the ActionBar color. Tapping
 * a row records it in selectedPosition and rebinds all rows. Tapping the already selected row
 * toggles both location lines between two and fifty max lines. setEvents replaces the list and
 * clearEvents empties it in place.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DigitalPortDetailAdapter extends RecyclerView.Adapter  {

    private Context context;
    private ArrayList<DigitalPortDetailItemNew.Events> events;

    /**
     * Only the leading time is styled: time "10:05" and location "Main St" give "10:05 Main St",
     * with color and bold on characters 0 to 5.
     */
    private void bindLocations(AppCompatTextView tv, String time, String location){
        String text = time + " " + location;
        StyleSpan B = new StyleSpan(Typeface.BOLD);
        Spannable wordToSpan = Spannable.Factory.getInstance().newSpannable(text);
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                R.color.ActionBar)), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(B, 0, time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(wordToSpan);
    }

    class DigitalPortDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set in onBindViewHolder to the adapter position; onClick compares it with
         * selectedPosition to decide between toggling and selecting.
         */
        private int position;
        AppCompatTextView tvPortDuration;
        AppCompatImageView ivPortStatus;
        AppCompatTextView tvPortAlertStartLocation;
        AppCompatTextView tvPortAlertEndLocation;

        DigitalPortDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The toggle reads the current max lines. If either view is at 2, both go to 50;
            // otherwise, if either is at 50, both go to 2. Any other value leaves both unchanged.
            if (selectedPosition == position) {
                if (TextViewCompat.getMaxLines(tvPortAlertStartLocation) == 2 ||
                        TextViewCompat.getMaxLines(tvPortAlertEndLocation) == 2) {
                    tvPortAlertStartLocation.setMaxLines(50);
                    tvPortAlertEndLocation.setMaxLines(50);
                } else if (TextViewCompat.getMaxLines(tvPortAlertStartLocation) == 50 ||
                        TextViewCompat.getMaxLines(tvPortAlertEndLocation) == 50) {
                    tvPortAlertStartLocation.setMaxLines(2);
                    tvPortAlertEndLocation.setMaxLines(2);
                }
            } else {
                // Selecting another row only records its position and rebinds every row;
                // onBindViewHolder does not set max lines.
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * -1 means no row is selected, so the first tap on any row only selects it and a second tap
     * toggles its lines.
     */
    private int selectedPosition = -1;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lay_digital_port_detail, parent, false);
        DigitalPortDetailHolder
                holder = new DigitalPortDetailHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DigitalPortDetailHolder holder = (DigitalPortDetailHolder) viewHolder;
        DigitalPortDetailItemNew.Events events = this.events.get(holder.getAdapterPosition());
        String startTime = events.getStartTime();
        String endTime = events.getEndTime();
        String startLocation = events.getStartLocation();
        String endLocation = events.getEndLocation();
        bindLocations(holder.tvPortAlertStartLocation, startTime, startLocation);
        bindLocations(holder.tvPortAlertEndLocation, endTime, endLocation);
        holder.tvPortDuration.setText(events.getDuration());
        // Stored so onClick can tell whether this holder's row is the selected one.
        holder.position = holder.getAdapterPosition();
        holder.ivPortStatus.setImageResource(events.getIsOpen() ? R.drawable.bg_port_on
                : R.drawable.bg_port_off);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public DigitalPortDetailAdapter(Context context) {
        this.context = context;
        events = new ArrayList<>();
    }

    public void setEvents(ArrayList<DigitalPortDetailItemNew.Events> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public void clearEvents() {
        // Clearing in place also empties the list last passed to setEvents. notifyDataSetChanged
        // runs even when the list was already empty.
        if (events.size() > 0) {
            events.clear();
        }
        notifyDataSetChanged();
    }

}
