/*
 * Lists live-tracked vehicles, each with an icon and number, in a RecyclerView and reports row
 * taps to a listener. setVehicles and setItems replace the list with the caller's list.
 * updateVehicles first intersects a fresh list with the current one by vehicle id, then does the
 * same. Each holder installs its click handler once at creation, and the handler looks up the
 * vehicle at the holder's current position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class LiveTrackVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LiveTrackingModel> vehicles;
    private ArrayList<LiveTrackingModel> allVehicles;
    private Context context;
    private IconResolver iconResolver;
    private OnVehicleClickListener listener;
    // keeps only those of the given vehicles that are already in the list
    public void updateVehicles(ArrayList<LiveTrackingModel> vehicles) {
        // Example: current ids {1,2,3} and new ids {2,3,4} give a list holding the new objects for
        // 2 and 3, in the new list's order, and 4 is dropped. The break stops at the first id
        // match, so each new item is added at most once.
        ArrayList<LiveTrackingModel> arrayList=new ArrayList<>();
        for (LiveTrackingModel newModel:vehicles){
            for (LiveTrackingModel model:this.vehicles){
                if (newModel.getVehicleId()==model.getVehicleId()) {
                    arrayList.add(newModel);
                    break;
                }
            }
        }
        // Both fields are cleared and the view is notified before setVehicles assigns the result
        // and notifies again.
        this.vehicles.clear();
        allVehicles.clear();
        notifyDataSetChanged();
        setVehicles(arrayList);
    }

    public void setOnVehicleClickListener(OnVehicleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder= (ViewHolder) holder;
        // getAdapterPosition() gives the holder's position
        LiveTrackingModel model=vehicles.get(viewHolder.getAdapterPosition());
        viewHolder.tvVehicleNumber.setText(model.getVehicleNo());
        // The icon's resource id comes from iconResolver, chosen by vehicle type and status.
        viewHolder.imgVehicle.setImageDrawable(ContextCompat.getDrawable(context,iconResolver.getVehicleIconRes(model.getVehicleType(),model.getVehicleStatus())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_live_track_vehicle,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_vehicle)
        ImageView imgVehicle;
        @BindView(R.id.tv_vehicle_number)
        TextView tvVehicleNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener field is read at click time, so a listener set after the holders exist
            // still receives clicks. Taps are ignored while the position is NO_POSITION, which
            // happens when the row has been removed or the data has just changed and the list is
            // not yet laid out again.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onVehicleClick(getVehicle(pos));
                }
            });
        }
    }

    /**
     * Both lists start empty, so getItemCount returns 0 before any vehicles are set.
     */
    public LiveTrackVehicleListAdapter(Context context) {
        this.context = context;
        vehicles=new ArrayList<>();
        allVehicles=new ArrayList<>();
        iconResolver=new IconResolver(context);
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both fields point to the caller's list itself; no copy is made.
     */
    public void setVehicles(ArrayList<LiveTrackingModel> models){
        this.vehicles=models;
        this.allVehicles=models;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<LiveTrackingModel> models) {
        setVehicles(models);
    }
    /**
     * Reads from the shown list, so pos must be within 0 to getItemCount() - 1.
     */
    public LiveTrackingModel getVehicle(int pos){
        return vehicles.get(pos);
    }

    public interface OnVehicleClickListener {
        void onVehicleClick(LiveTrackingModel trackingModel);
    }
}
