/*
 * Shows one RecyclerView row per TemperatureItems entry, with the reading and its port, inflated
 * from lay_temperature. setItems swaps in the caller's list and redraws, and each view holder gets
 * its two TextViews through ButterKnife binding.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.TemperatureItems;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class TemperatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<TemperatureItems> items;

    public TemperatureAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_temperature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder vh = (ViewHolder) holder;
        TemperatureItems model = items.get(i);
        // The reading must parse as a number or binding throws NumberFormatException. It is shown
        // in Java's double form, so "25" becomes "25.0 ℃".
        double convertedValue = Double.parseDouble(model.getTemperature());
        // Only the unit C, in either case, gets the Celsius sign; every other unit gets the
        // Fahrenheit sign.
        if (model.getUnit().equalsIgnoreCase("C")) {
            vh.tvTemp.setText(convertedValue + " \u2103");
        } else
            vh.tvTemp.setText(convertedValue + " \u2109");
        vh.tvTempPort.setText(model.getTemperaturePort());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<TemperatureItems> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTemp;
        TextView tvTempPort;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvTemp and tvTempPort through TemperatureAdapter$ViewHolder_ViewBinding, so
            // both ids must exist in lay_temperature.
            ButterKnife.bind(this, itemView);
        }
    }
}
