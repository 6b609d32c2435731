/*
 * Shows vehicle service rows in a RecyclerView, with vehicle number, insurance, tax, cf and a
 * vehicle icon, and filters them by vehicle number through VehicleServiceFilter. items is what is
 * shown and allItems is the filter base. Both lists and query are package-visible because the
 * filter reads allItems and writes items and query. onBindViewHolder marks the first match of
 * query in each vehicle number in red.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.VehicleServiceBean;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class VehicleServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * After setItems, items is the caller's own list. allItems gains each list passed to setItems
     * and is emptied only by clear.
     */
    ArrayList<VehicleServiceBean> items, allItems;
    private Context context;
    private IconResolver iconHelper;
    /**
     * The lower-cased filter text, written by VehicleServiceFilter. It is empty by default and
     * after clear, and an empty query marks no visible characters.
     */
    String query = "";

    public VehicleServiceAdapter(Context context) {
        this.context = context;
        iconHelper = new IconResolver(context);
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_vehicle_service, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH h = (VH) holder;
        int pos = h.getAdapterPosition();
        VehicleServiceBean model = items.get(pos);
        h.tvVehicleNumber.setText(model.getVehicleNo());
        h.tvInsurance.setText(model.getInsurance());
        h.tvTax.setText(model.getTax());
        h.tvCf.setText(model.getCf());
        // The icon always uses the RUNNING state for the vehicle type.
        h.imgVehicle.setImageResource(iconHelper.getVehicleIcon(model.getVehicletype(), "RUNNING"));

        // Lower-cases with the default locale, as the filter does, so the indexes line up:
        // "ab12cd" with query "12" marks the characters from index 2 up to 4.
        String vehicleNumberTemp = model.getVehicleNo().toLowerCase();
        if (vehicleNumberTemp.contains(query)) {
            int startPos = vehicleNumberTemp.indexOf(query);
            int endPos = startPos + query.length();
            Spannable spanString = Spannable.Factory.getInstance().newSpannable(h.tvVehicleNumber.getText());
            spanString.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            h.tvVehicleNumber.setText(spanString);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the caller's list directly and appends it to allItems, so allItems keeps growing
     * across calls until clear.
     */
    public void setItems(ArrayList<VehicleServiceBean> items) {
        this.items = items;
        allItems.addAll(this.items);
        notifyDataSetChanged();
    }

    public void clear() {
        query = "";
        items.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new VehicleServiceFilter(this);
    }

    static class VH extends RecyclerView.ViewHolder {

        ImageView imgVehicle;
        TextView tvVehicleNumber;
        TextView tvInsurance;
        TextView tvTax;
        TextView tvCf;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
