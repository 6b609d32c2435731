/*
 * Shows RFID report items as rows of company, branch, weapon type, tag id and time, using a holder
 * whose labels are bound by the generated binding; setItems swaps in a new list and clearItems
 * empties the current one, each redrawing the whole list.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.RfIdItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class RfIdReportAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<RfIdItem> items;

    public RfIdReportAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_rfid_report, parent, false);
        return new RfIdHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        final RfIdHolder rfIdHolder = (RfIdHolder) holder;
        RfIdItem item = items.get(position);
        // Branch and company get a localized label prefix, e.g. "Branch : North".
        rfIdHolder.tvBranch.setText(context.getString(R.string.branch)+" : "+item.getBranch());
        rfIdHolder.tvCompany.setText(context.getString(R.string.company)+" : "+item.getCompany());
        rfIdHolder.tvRfId.setText(item.getRfId());
        rfIdHolder.tvDateTime.setHint(item.getDateTime());
        // Type and id are joined as type(id), e.g. type Rifle with id 7 shows Rifle(7).
        rfIdHolder.tvWeaponType.setText(item.getWeaponType()+"("+item.getWeaponId()+")");

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RfIdHolder extends RecyclerView.ViewHolder {
        TextView tvCompany;
        TextView tvBranch;
        TextView tvWeaponType;
        TextView tvRfId;
        TextView tvDateTime;

        RfIdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list itself, so a later clearItems empties the caller's list as well.
     */
    public void setItems(ArrayList<RfIdItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
