/*
 * Fragment with no behaviour of its own; ReportsHome_ViewBinding wires its cards.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.widgets.BaseFragment;

public class ReportsHome extends BaseFragment {


    public ReportsHome() {
        // Required empty public constructor
    }

}
