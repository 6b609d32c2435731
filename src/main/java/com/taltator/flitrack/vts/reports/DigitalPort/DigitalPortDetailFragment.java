/*
 * One page of the digital-port detail pager, listing one item's port events in a vertical
 * RecyclerView through DigitalPortDetailAdapter. onCreateView binds the list with ButterKnife and
 * creates the adapter; the activity then pushes data in through setEvents. onDestroyView releases
 * the binding.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.adapters.DigitalPortDetailAdapter;
import com.taltator.flitrack.vts.models.DigitalPortDetailItem;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class DigitalPortDetailFragment extends BaseFragment {

    private Unbinder unbinder;

    RecyclerView rvDigitalPortDetail;

    private DigitalPortDetailAdapter adapter;
    private ArrayList<DigitalPortDetailItem> events;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvDigitalPortDetail is null until onCreateView runs again.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_digital_port_detail, container, false);
        unbinder = ButterKnife.bind(this, v);

        events = new ArrayList<>();

        adapter = new DigitalPortDetailAdapter(getActivity());

        rvDigitalPortDetail.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        rvDigitalPortDetail.setAdapter(adapter);

        return v;
    }

    /**
     * Must run after onCreateView, because adapter and this.events are created there and are null
     * before it. The new list goes straight to the adapter, which does the drawing.
     */
    public void setEvents(ArrayList<DigitalPortDetailItemNew.Events> events) {
        if (this.events.size() > 0) {
            this.events.clear();
            adapter.notifyDataSetChanged();
        }
        adapter.setEvents(events);
    }
}
