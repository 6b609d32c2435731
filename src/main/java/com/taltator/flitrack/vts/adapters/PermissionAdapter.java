/*
 * Shows a list of app permissions, each with a name, a description and a status icon, and passes
 * row taps to an OnPermissionClickListener as adapter positions through PermissionClickListener.
 * setPermissions and setItems replace the whole list. getItem lets the listener map a reported
 * position back to its entry. The activity passed to the constructor is not stored.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.main.PermissionActivity;
import com.taltator.flitrack.vts.models.PermissionItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class PermissionAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so PermissionClickListener can reach the listener directly.
     */
    ArrayList<PermissionItem> permissions;
    OnPermissionClickListener listener;

    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, descriptionText;
        ImageView iconView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id here rather than through a binding class.
            nameText = itemView.findViewById(R.id.tv_permission_name);
            iconView = itemView.findViewById(R.id.iv_permission);
            descriptionText = itemView.findViewById(R.id.tv_permission_description);
        }
    }

    public interface OnPermissionClickListener {
        void onPermissionClick(int position);
    }

    public PermissionAdapter(PermissionActivity activity, OnPermissionClickListener listener) {
        this.permissions = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_permission_list, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
        PermissionItem item = permissions.get(position);
        viewHolder.nameText.setText(item.getPermissionName());
        viewHolder.descriptionText.setText(item.getPermissionDescription());
        Log.e("adapter", item.getPermissionValue() + "");
        // A value of 0 selects ic_permission_true; any other value selects ic_cancel.
        viewHolder.iconView.setImageResource(item.getPermissionValue() == 0 ?
                R.drawable.ic_permission_true : R.drawable.ic_cancel);
        // A new click listener is set on every bind. It reads the holder's position only when
        // tapped, so the position reported is the one at click time.
        viewHolder.itemView.setOnClickListener(new PermissionClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public void setPermissions(ArrayList<PermissionItem> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<PermissionItem> permissions) {
        setPermissions(permissions);
    }

    public PermissionItem getItem(int position) {
        // No bounds check: an out-of-range position throws from ArrayList.get.
        return permissions.get(position);
    }
}
