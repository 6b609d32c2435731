package app.callback.adapter.port.click;

import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;

/**
 * Tap on one port of a vehicle row in the digital-port summary.
 */
public interface PortClickListener {
    void openPortDetail(int position, DigitalPortSummaryItem.Ports port);
}
