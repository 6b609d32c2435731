package common.core.app.base.listener;

import app.callback.adapter.port.click.PortClickListener;

/**
 * The port-click listener under the name the summary screen implements.
 */
public interface OnPortClickListener extends PortClickListener {
}
