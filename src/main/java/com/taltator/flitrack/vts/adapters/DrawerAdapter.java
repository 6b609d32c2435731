/*
 * Lists navigation drawer entries, each an icon and a label, in a RecyclerView and reports taps to
 * an ItemClickListener by adapter position. setItems replaces the whole list. getLabelAt lets a
 * caller turn a reported position back into a label. When the stored package name contains
 * "demofleetpartner", the last entry's label is shown with the suffix appended.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.models.DrawerItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter {
    private Context context;
    private String suffix;

    private ArrayList<DrawerItem> items;
    private ItemClickListener listener;

    class VHDrawer extends RecyclerView.ViewHolder {
        ImageView imgDrawer;

        TextView tvDrawer;

        public VHDrawer(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The handler is attached once per holder and reads the adapter position at click
            // time, so a recycled holder reports its current row. Clicks are dropped while the
            // position is NO_POSITION or no listener is set.
            view.setOnClickListener(v -> {
                if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onItemClick(getAdapterPosition());
            });
        }
    }

    public DrawerAdapter(String suffix,
                         Context context, ItemClickListener listener) {
        this.suffix = suffix;
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_drawer_item, parent, false);
        return new VHDrawer(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VHDrawer vh = (VHDrawer) holder;
        DrawerItem item = items.get(position);
        vh.imgDrawer.setImageResource(item.getImageId());
        vh.tvDrawer.setText(item.getLabel());
        // this build shows the suffix after the last drawer entry
        if (AppPreferences.getInstance(context).getPackageName().contains("demofleetpartner"))
            if (position == items.size() - 1) {
                // Example: label "Settings" and suffix "X" show as "Settings X".
                String str = item.getLabel().concat(" ").concat(suffix);
                vh.tvDrawer.setText(str);
            }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes whenever its index changes.
        return position;
    }

    public void setItems(ArrayList<DrawerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public String getLabelAt(int position) {
        // No bounds check: a position outside the list throws from ArrayList.get.
        return items.get(position).getLabel();
    }
}
