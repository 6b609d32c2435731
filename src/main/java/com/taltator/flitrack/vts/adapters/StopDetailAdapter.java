/*
 * Fills a ListView with stop report rows, each showing arrival and departure date and time,
 * parking, duration, distance, alert count, location and a stop-number marker image. setItems
 * replaces the list and refreshes. getView inflates lay_stopdetail only when no row is given for
 * reuse, caches its views in a StopDetailViewHolder stored as the row's tag, and fills them from
 * the item at that position.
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

import com.taltator.flitrack.vts.extra.StoppageMarkerFactory;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class StopDetailAdapter extends BaseAdapter {
    private ArrayList<StopReportDetailItem> items;
    private Context context;
    private StoppageMarkerFactory imageLoader;

    public StopDetailAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        imageLoader = new StoppageMarkerFactory(context);
    }

    public void setItems(ArrayList<StopReportDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopDetailViewHolder viewHolder;
        // A new row is inflated and its views looked up once; reused rows get their cached holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_stopdetail, parent, false);
            viewHolder = new StopDetailViewHolder();
            viewHolder.arrivalDate = (TextView) convertView.findViewById(R.id.tv_ArrDate);
            viewHolder.arrivalTime = (TextView) convertView.findViewById(R.id.tv_ArrTime);
            viewHolder.departureDate = (TextView) convertView.findViewById(R.id.tv_DepDate);
            viewHolder.departureTime = (TextView) convertView.findViewById(R.id.tv_DepTime);
            viewHolder.parking = (TextView) convertView.findViewById(R.id.tv_ParkingValue);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.tv_DurationValue);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_DistanceValue);

            // These assignments need no cast because findViewById returns the type of the target
            // field.
            viewHolder.alert =  convertView.findViewById(R.id.tv_AlertValue);
            viewHolder.location =  convertView.findViewById(R.id.tv_LocationValue);

            TextView speed = (TextView) convertView.findViewById(R.id.tv_SpeedValue);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgStop);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StopDetailViewHolder) convertView.getTag();
        }

        // Any exception while filling, such as a null item, is only logged, so the row is returned
        // with the fields set before the failure and, for a reused row, its older values in the
        // rest.
        try {
            viewHolder.arrivalDate.setText(items.get(position).getArrivaldate());
            viewHolder.arrivalTime.setText(items.get(position).getArrivaltime());
            viewHolder.departureDate.setText(items.get(position).getDeparturedate());
            viewHolder.departureTime.setText(items.get(position).getDeparturetime());
            viewHolder.parking.setText(items.get(position).getParking());
            viewHolder.duration.setText(items.get(position).getDuration());
            viewHolder.distance.setText(items.get(position).getDistance());

            viewHolder.alert.setText(items.get(position).getNoofalert());
            viewHolder.location.setText(items.get(position).getLocation());

            // The marker bitmap is built again from the stop number on every call.
            viewHolder.image.setImageBitmap(imageLoader.createStoppageBitmap(items.get(position).getStopno(), false));
        } catch (Exception e) {
            Log.e("error", "StoDetailError");
        }
        return convertView;
    }

    /**
     * Caches a row's views so a reused row skips the findViewById lookups.
     */
    static class StopDetailViewHolder {
        TextView arrivalDate;
        TextView arrivalTime;
        TextView departureDate;
        TextView departureTime;
        TextView parking;
        TextView duration;
        TextView distance;
        TextView alert;
        TextView location;
        ImageView image;

    }
}
