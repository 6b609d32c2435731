/*
 * Lists report filter choices as radio buttons and ties each row's checked state to one
 * selectedValue. setItems and clear replace the rows and rebind. onBindViewHolder sets each row's
 * text, checks the row whose value matches, and on a checked change records that row's value and
 * rebinds all rows. A click on a row passes its position to the screen through applyFilter.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.masterreport.petrolman.MasterPetrolManSummary;
import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class PetrolManFilterAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PetrolManReportExceptionFilterItem> items;
    /**
     * Starts as ReportConstants.allFilter, the value that PetrolManFilterCallback gives its
     * prepended no-filter row, so that row shows checked first.
     */
    private String selectedValue;
    private FilterSelectionListener listener;

    // Marker for the screen that receives the chosen filter.
    public interface FilterSelectionListener {

    }

    public PetrolManFilterAdapter(Context context, FilterSelectionListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        selectedValue = ReportConstants.allFilter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_petrol_man_filter_item, viewGroup, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VHolder vHolder = (VHolder) holder;
        final PetrolManReportExceptionFilterItem item = items.get(vHolder.getAdapterPosition());
        vHolder.rb.setText(item.getName());
        // Cleared before setChecked so that a recycled holder's listener from an earlier row does
        // not fire during binding, rewrite selectedValue and start another full rebind.
        vHolder.rb.setOnCheckedChangeListener(null);

        // Case-insensitive match. A row whose value is null is never checked, because
        // equalsIgnoreCase(null) is false.
        vHolder.rb.setChecked(selectedValue.equalsIgnoreCase(item.getValue()));

        vHolder.rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Any checked change, on or off, takes this row's value. The full rebind that follows
            // unchecks every row whose value no longer matches.
            selectedValue = item.getValue();
            notifyDataSetChanged();
        });

        // Passes the bind-time position. The listener given to the constructor must be a
        // MasterPetrolManSummary, or the cast throws ClassCastException.
        vHolder.rb.setOnClickListener(view -> {
            vHolder.rb.setChecked(!vHolder.rb.isChecked());
            ((MasterPetrolManSummary) listener).applyFilter(position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<PetrolManReportExceptionFilterItem> items) {
        // Keeps the given list itself rather than a copy, so a later clear() empties that same
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    public PetrolManReportExceptionFilterItem getItem(int position) {
        return items.get(position);
    }

    class VHolder extends RecyclerView.ViewHolder {

        RadioButton rb;

        VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
