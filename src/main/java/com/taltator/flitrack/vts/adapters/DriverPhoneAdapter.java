/*
 * Lists a driver's phone numbers and opens the dialer for the tapped one. Each bind attaches a
 * click listener that builds an ACTION_DIAL intent with a "tel:" URI. FLAG_ACTIVITY_NEW_TASK lets
 * the intent start from a context that is not an activity.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DriverPhoneAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is kept as passed, not copied, and getItemCount reads its size on each call.
     */
    private final ArrayList<String> phoneNumbers;



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhoneViewHolder viewHolder = (PhoneViewHolder) holder;

        viewHolder.numberText.setText(phoneNumbers.get(position));
        viewHolder.itemView.setOnClickListener(v -> {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // The position is read at click time, not captured at bind, so a row that has moved
            // since binding dials its current number.
            dialIntent.setData(Uri.parse("tel:" + phoneNumbers.get(viewHolder.getAdapterPosition())));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialIntent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new PhoneViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_driver, parent, false));
    }

    public DriverPhoneAdapter(Context context, ArrayList<String> phoneNumbers) {
        this.context = context;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    public class PhoneViewHolder extends  RecyclerView.ViewHolder {
        TextView numberText;

        public PhoneViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.tvDriverNo);
        }
    }
}
