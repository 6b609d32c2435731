/*
 * Lists one travel-detail row per TravelItem in a ListView. Each row shows company, date,
 * distance, running, idle, stop and inactive times, average and maximum values, alerts and a
 * vehicle icon. setItems swaps in the caller's list together with one distance unit that every row
 * shares. getView recycles rows through a TravelDetailHolder kept in each row's tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.TravelItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class TravelDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TravelItem> items;
    private IconResolver iconHelper;
    /**
     * Set only by setItems and shown unchanged in every row; clearItems keeps it.
     */
    private String distanceUnit;

    public TravelDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        iconHelper = new IconResolver(context);
    }

    /**
     * Clears whichever list is current, which after setItems is the caller's own list.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<TravelItem> items, String distanceUnit) {
        this.distanceUnit = distanceUnit;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelDetailHolder holder;
        View row = convertView;
        // A null convertView means no row is free to reuse, so a new one is inflated and its views
        // are looked up once and cached in the tag.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.lay_traveldetail, parent, false);

            holder = new TravelDetailHolder();
            holder.company = (TextView) row.findViewById(R.id.tv_company);
            holder.date = (TextView) row.findViewById(R.id.tv_DateValue);
            holder.distance = (TextView) row.findViewById(R.id.tv_distanceValue);
            holder.running = (TextView) row.findViewById(R.id.tv_runningValue);
            holder.idle = (TextView) row.findViewById(R.id.tv_idleValue);
            holder.stop = (TextView) row.findViewById(R.id.tv_stopValue);
            holder.inactive = (TextView) row.findViewById(R.id.tv_inactiveValue);
            holder.avg = (TextView) row.findViewById(R.id.tv_avgValue);
            holder.max = (TextView) row.findViewById(R.id.tv_maxValue);
            holder.alert = (TextView) row.findViewById(R.id.tv_alertValue);
            holder.vehicleImage = (ImageView) row.findViewById(R.id.imgVehicle);
            holder.distanceUnitView = (TextView) row.findViewById(R.id.tv_distance_unit);
            row.setTag(holder);
        } else {
            holder = (TravelDetailHolder) row.getTag();
        }

        // Any exception while filling the row, such as a missing view or an invalid drawable id,
        // is only logged. The row is still returned with the fields set before the failure, and in
        // a recycled row the remaining fields keep the previous item's values.
        try {
            holder.company.setText(items.get(position).getCOMPANY());
            holder.distanceUnitView.setText(distanceUnit);
            holder.date.setText(items.get(position).getDate());
            holder.running.setText(items.get(position).getRunning());
            holder.idle.setText(items.get(position).getIdle());
            holder.stop.setText(items.get(position).getStop());
            holder.inactive.setText(items.get(position).getInactive());
            holder.avg.setText(items.get(position).getAvg());
            holder.max.setText(items.get(position).getMax());
            holder.distance.setText(items.get(position).getDistance());
            holder.alert.setText(items.get(position).getAlert());
            // The icon always uses the running state for the item's vehicle type and is loaded
            // with the application context.
            holder.vehicleImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context.getApplicationContext(),
                    iconHelper.getVehicleIcon(items.get(position).getVehicle_type(), "running")));
        } catch (Exception e) {
            Log.e("error ", "error in Travel----\" +");
        }
        return row;
    }

    /**
     * Holds the looked-up views of one row so that a recycled row skips findViewById.
     */
    static class TravelDetailHolder {
        TextView company, date, distance, running, idle, stop, inactive,
                avg, max, alert;
        ImageView vehicleImage;
        TextView distanceUnitView;
    }
}
