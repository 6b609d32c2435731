/*
 * Lists parking violation objects in a RecyclerView, showing only each object's number. setObjects
 * replaces the list and refreshes, and onBindViewHolder reads the object at the bound position
 * into the holder that ButterKnife filled.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingViolationObjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ParkingObjectDetail> objects = new ArrayList<>();
    public ParkingViolationObjectAdapter(Context context) {
        super();
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public void setObjects(List<ParkingObjectDetail> objects){
        // Keeps the given list itself rather than a copy, so later changes to it appear only after
        // another refresh.
        this.objects=objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_parking_violation_object_item,parent,false);
        return new VHNormal(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VHNormal vhItem = ((VHNormal) holder);

            ParkingObjectDetail object = objects.get(position);
            vhItem.tvObjectNo.setText(object.getObjectNumber());

    }

    class VHNormal extends RecyclerView.ViewHolder{


        AppCompatTextView tvObjectNo;
        VHNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
