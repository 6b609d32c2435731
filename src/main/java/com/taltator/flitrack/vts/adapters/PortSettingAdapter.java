/*
 * Lists a fixed set of vehicle port types that the user can tick and reorder by dragging.
 * loadPorts rebuilds the list from a comma-separated profile string, marking named ports and
 * moving them to the front in the order given. getSelectedPorts writes the ticked ports back out
 * in the same format, in current list order, so drags made through onItemMove change the saved
 * order. Each row binds a checkbox listener tied to its model and a touch listener tied to the
 * holder.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.PortSettingModel;
import com.taltator.flitrack.vts.widgets.touch.ItemTouchAdapter;
import com.taltator.flitrack.vts.widgets.touch.OnStartDragListener;
import com.taltator.flitrack.vts.widgets.touch.TouchableViewHolder;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Collections;

public class PortSettingAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    final OnStartDragListener dragListener;
    private ArrayList<PortSettingModel> ports = new ArrayList<>();
    private Context context;

    public PortSettingAdapter(Context context, OnStartDragListener dragListener) {

        this.dragListener = dragListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_port, parent, false);
        return new PortSettingAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PortSettingModel port = ports.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Detached so the setChecked calls below, which restore a recycled row, do not reach the
        // previous row's listener.
        itemHolder.checkbox.setOnCheckedChangeListener(null);
        if(port.getIsSelect()){
            itemHolder.checkbox.setChecked(true);
        }else{
            itemHolder.checkbox.setChecked(false);
        }

        itemHolder.checkbox.setOnCheckedChangeListener(new PortSettingCheckListener(this,port));
        int icon = 0;
        String portName = port.getPortName();
        // Maps the port name to its icon and label; loadPorts only builds the seven names handled
        // here, so its models always get an icon.
        switch (portName){
            case "IGNITION":
                icon = R.drawable.port_ign_map;
                itemHolder.tvName.setText(R.string.ignition);
                break;
            case "AC":
                icon = R.drawable.port_ac_map;
                itemHolder.tvName.setText(R.string.ac);
                break;
            case "POWER":
                icon = R.drawable.port_pwr_map;
                itemHolder.tvName.setText(R.string.power);
                break;
            case "GPS":
                icon = R.drawable.port_gps_map;
                itemHolder.tvName.setText(R.string.gps);
                break;
            case "DOOR":
                icon = R.drawable.port_door_map;
                itemHolder.tvName.setText(R.string.door);
                break;
            case "SEATBELT":
                icon = R.drawable.port_seatbelt_map;
                itemHolder.tvName.setText(R.string.seatbelt);
                break;
            case "FUEL":
                icon = R.drawable.port_fuel_map;
                itemHolder.tvName.setText(R.string.fuel);
                break;
            default:
        }

        Drawable dr = ContextCompat.getDrawable(context,icon);
        // Multiplies the icon's colours by the green colour resource.
        dr.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,R.color.green), PorterDuff.Mode.MULTIPLY));
        itemHolder.imgPort.setImageDrawable(dr);
        // The box already holds this value, so CompoundButton does not call the listener just
        // attached.
        itemHolder.checkbox.setChecked(port.getIsSelect());
        itemHolder.itemView.setOnTouchListener(new PortSettingTouchListener(this,itemHolder));
    }

    @Override
    public int getItemCount() {
        return ports.size();
    }

    public void loadPorts(String profilePorts) {
        String port[] = profilePorts.split(",");
        ports.clear();

        ports.add(new PortSettingModel("IGNITION"));
        ports.add(new PortSettingModel("AC"));
        ports.add(new PortSettingModel("POWER"));
        ports.add(new PortSettingModel("DOOR"));
        ports.add(new PortSettingModel("GPS"));
        ports.add(new PortSettingModel("SEATBELT"));
        // FUEL is added last, and only when ReportConstants.selectedReports holds that entry, so
        // the list has six or seven ports.
        if (ReportConstants.selectedReports.contains("1449")){
            ports.add(new PortSettingModel("FUEL"));
        }

        // selected ports are marked and moved to the front in profile order
        if(!profilePorts.equals("")){
            int index =0;
            // Matching is exact and case-sensitive with no trimming, so "GPS, AC" marks GPS but
            // not " AC". Example with "GPS,IGNITION": GPS at 4 is swapped to 0, giving GPS, AC,
            // POWER, DOOR, IGNITION, SEATBELT; IGNITION, now at 4, is swapped to 1, giving GPS,
            // IGNITION, POWER, DOOR, AC, SEATBELT. Swaps also shuffle unticked ports, and unknown
            // names are skipped without advancing the front index.
            for(int i=0;i<port.length;i++){
                for(int j=0;j<ports.size();j++){
                    if(port[i].equals(ports.get(j).getPortName())){
                        ports.get(j).setIsSelect(true);
                        Collections.swap(ports,j,index);
                        index++;
                        break;
                    }
                }
            }

        }

        notifyDataSetChanged();
    }

    public void setPorts(String profilePorts) {
        loadPorts(profilePorts);
    }


    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Swaps the two models and reports a move, keeping the list in step with the drag so
     * getSelectedPorts follows the on-screen order.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(ports, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * count only suppresses the comma before the first name. Example: GPS ticked, AC unticked,
     * IGNITION ticked gives "GPS,IGNITION"; nothing ticked gives an empty string, which loadPorts
     * treats as no selection.
     */
    public String getSelectedPorts() {
        StringBuilder portBuilder = new StringBuilder();
        int count= 0;
        for(int i=0;i<ports.size();i++){

            if(ports.get(i).getIsSelect()){
                if(count ==0){
                    portBuilder.append(ports.get(i).getPortName());
                    count++;
                }else {
                    portBuilder.append(",");
                    portBuilder.append(ports.get(i).getPortName());

                }
            }
        }
        return portBuilder.toString();
    }

    public String getSelectedValue() {
        return getSelectedPorts();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements TouchableViewHolder {

        TextView tvName;
        AppCompatCheckBox checkbox;
        ImageView imgPort;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
