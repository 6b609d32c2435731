/*
 * Shows a list of on/off command history records in a RecyclerView. onCreateViewHolder inflates a
 * row whose holder binds its views through ButterKnife. onBindViewHolder maps each record's
 * command, time, user, status and remark to text, colour and an icon. setItems swaps in the
 * caller's list and refreshes the whole list.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.HistoryBean;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<HistoryBean> items;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.lay_history,parent,false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HistoryViewHolder viewHolder= (HistoryViewHolder) holder;
        HistoryBean item=items.get(i);
        // The command text is produced by AppUtils.toOnOffText from the raw command value.
        viewHolder.tvCommand.setText(AppUtils.toOnOffText(context,item.getCommand()));
        // Concatenating with an empty string turns the time value into text whatever its type.
        viewHolder.tvDateTime.setText(""+item.getTime());
        // The "by" label and the user name are joined as "<by> : <name>".
        viewHolder.tvActionBy.setText(context.getResources().getString(R.string.by)+" : "+item.getUserName());

        // Status matching ignores case: "success" and "FAIL" map to their own strings, and any
        // other value falls through to the send text.
        String status;
        if (item.getStatus().equalsIgnoreCase("SUCCESS")){
            status=context.getResources().getString(R.string.success);
        }else if (item.getStatus().equalsIgnoreCase("FAIL")) {
            status = context.getResources().getString(R.string.fail);
        }else {
            status = context.getResources().getString(R.string.send);
        }
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.result)+" : "+status);

        // Only a command equal to "on", in any case, is shown in green; any other value, including
        // "off", is shown in red.
        if (item.getCommand().equalsIgnoreCase("on"))
            viewHolder.tvCommand.setTextColor(ContextCompat.getColor(context,R.color.greenrefres));
        else
            viewHolder.tvCommand.setTextColor(ContextCompat.getColor(context,R.color.red));

        // Visibility is reset to VISIBLE on each bind because a recycled row may have been set
        // INVISIBLE by the last branch. INVISIBLE rather than GONE keeps the icon's layout space.
        viewHolder.imgFrom.setVisibility(View.VISIBLE);
        // Remark "M" or "From Mobile App" shows the phone icon, "W" shows the web icon, and
        // anything else hides the icon. All comparisons ignore case.
        if (item.getRemark().equalsIgnoreCase("M") || item.getRemark().equalsIgnoreCase("From Mobile App")){
            viewHolder.imgFrom.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.mobile_phone,null));
        }else if (item.getRemark().equalsIgnoreCase("W")){
            viewHolder.imgFrom.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.web,null));
        }else {
            viewHolder.imgFrom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_command)
        TextView tvCommand;
        @BindView(R.id.img_from)
        ImageView imgFrom;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.tv_action_by)
        TextView tvActionBy;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The list starts empty, so getItemCount returns 0 until setItems is called.
     */
    public HistoryAdapter(Context context) {
        items=new ArrayList<>();
        this.context = context;
        // looks up the red color resource; the value is not kept
        ResourcesCompat.getColor(context.getResources(), R.color.red,null);
    }

    /**
     * Holds the caller's list itself rather than a copy and redraws every row.
     */
    public void setItems(ArrayList<HistoryBean> items){
        this.items=items;
        notifyDataSetChanged();
    }
}
